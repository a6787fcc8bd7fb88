// Stand-in for Minecraft 1.20.1's StructureManager (handed to StructurePiece.postProcess; the mod reads nothing from it).
package net.minecraft.world.level;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }
}
