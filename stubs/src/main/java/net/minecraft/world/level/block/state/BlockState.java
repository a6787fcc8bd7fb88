// Stand-in for Minecraft 1.20.1's BlockState: one state per block (properties are not modelled).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block) {
        super(block);
    }

    /** Plumbing: the fluid in this state (water/lava blocks hold one). */
    public FluidState getFluidState() {
        return m_278721_() ? FluidState.of(getBlock()) : FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return "Block{" + getBlock() + "}";
    }
}
