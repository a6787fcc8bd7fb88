// Stand-in for Minecraft 1.20.1's Heightmap: the types, each with the blocks it counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(s -> s.m_280296_()),
        OCEAN_FLOOR(s -> s.m_280296_()),
        MOTION_BLOCKING(s -> s.m_280296_() || s.m_278721_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.m_280296_() || s.m_278721_()) && !s.getBlock().properties().leaves);

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        /** Plumbing: true if this heightmap stops at the given block. */
        public boolean counts(BlockState state) {
            return counts.test(state);
        }
    }
}
