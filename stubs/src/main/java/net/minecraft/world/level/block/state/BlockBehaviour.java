// Stand-in for Minecraft 1.20.1's BlockBehaviour: only the members this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        /** Plumbing: what the flat world's checks need to know about a block. */
        public boolean air;
        public boolean liquid;
        /**
         * Solidity is a flag that defaults to true for every block here, while the game derives it
         * from the block's shape unless a block forces it.
         */
        public boolean solid = true;
        public boolean leaves;
        public float destroyTime;
        public float explosionResistance;
        public boolean requiresCorrectTool;
        public SoundType soundType = SoundType.f_56742_;
        public NoteBlockInstrument instrument = NoteBlockInstrument.HARP;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectTool = true;
            return this;
        }

        public Properties m_280658_(NoteBlockInstrument instrument) {
            this.instrument = instrument;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) {
            this.block = block;
        }

        /** Plumbing: the state's block. */
        public Block getBlock() { return block; }

        public boolean m_60713_(Block b) { return block == b; }
        public boolean m_204336_(TagKey<Block> tag) { return block.isIn(tag); }
        public boolean m_60795_() { return block.properties().air; }
        public boolean m_278721_() { return block.properties().liquid; }
        public boolean m_280296_() { return block.properties().solid; }
    }
}
