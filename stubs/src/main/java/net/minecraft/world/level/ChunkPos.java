// Stand-in for Minecraft 1.20.1's ChunkPos: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public BlockPos m_45615_() { return new BlockPos(x << 4, 0, z << 4); }
    public int m_151390_() { return (x << 4) + 7; }
    public int m_151393_() { return (z << 4) + 7; }
    public BlockPos m_151394_(int y) { return new BlockPos(m_151390_(), y, m_151393_()); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.x == x && c.z == z;
    }

    /**
     * Unlike the game's ChunkPos, a plain 31 * x + z hash.
     */
    @Override
    public int hashCode() { return 31 * x + z; }

    @Override
    public String toString() { return "[" + x + ", " + z + "]"; }
}
