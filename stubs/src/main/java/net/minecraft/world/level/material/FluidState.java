// Stand-in for Minecraft 1.20.1's FluidState: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;

public final class FluidState {
    /** Plumbing: no fluid. */
    public static final FluidState EMPTY = new FluidState(null);

    private final Block source;

    private FluidState(Block source) {
        this.source = source;
    }

    /** Plumbing: the fluid held by a water or lava block. */
    public static FluidState of(Block source) {
        return new FluidState(source);
    }

    public boolean m_76178_() {
        return source == null;
    }
}
