// Stand-in for Minecraft 1.20.1's ChunkGenerator: the flat world's terrain, read from its level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.server.level.ServerLevel;

public class ChunkGenerator {
    private final ServerLevel level;

    public ChunkGenerator(ServerLevel level) {
        this.level = level;
    }

    /** The flat world has no water, so its sea sits at the bottom (as vanilla's flat generator: -63). */
    public int m_6337_() {
        return -63;
    }

    /** getBaseHeight: the first free y above the highest block of the column that the heightmap counts. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        return level.m_6924_(type, x, z);
    }
}
