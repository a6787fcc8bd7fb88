// Stand-in for Minecraft 1.20.1's StructurePieceAccessor: only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

public interface StructurePieceAccessor {
    void m_142679_(StructurePiece piece);
}
