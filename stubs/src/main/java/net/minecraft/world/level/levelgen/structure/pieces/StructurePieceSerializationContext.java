// Stand-in for Minecraft 1.20.1's StructurePieceSerializationContext (handed to piece save/load; the mod reads nothing from it).
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record StructurePieceSerializationContext(StructureTemplateManager structureTemplateManager) {
}
