// Stand-in for Minecraft 1.20.1's LevelChunk: a chunk of a level (its blocks live in the level's block map).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    /** Plumbing: the chunk's level. */
    public Level getLevel() { return level; }
}
