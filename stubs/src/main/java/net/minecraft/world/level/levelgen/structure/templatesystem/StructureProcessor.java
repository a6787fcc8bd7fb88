// Stand-in for Minecraft 1.20.1's StructureProcessor: decides per block whether a template places it.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

public abstract class StructureProcessor {
    /** Plumbing: true if the template block with this id is placed. */
    public abstract boolean keeps(ResourceLocation blockId);
}
