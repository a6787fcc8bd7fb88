/*
 * Holds a deferred block register under the "brisabex" namespace and declares four plain blocks on
 * it: two ores and two storage blocks. Each entry passes a lambda, so its Block is built only when
 * the register runs during registration, not when this class loads. Calling get() on these objects
 * before registration has no block to return.
 */
package com.brisabex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NNTBlocks {
    /**
     * Every entry below goes through this register, and its namespace becomes the prefix of each
     * registered name.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "brisabex");

    // ── Blocos ──────────────────────────────────────────
    public static final RegistryObject<Block> METAL_NEGRO_DEMONIACO_ORE =
            BLOCKS.register("metal_negro_demoniaco_ore", () -> new Block(
                    BlockBehaviour.Properties.m_284310_()
                            .m_280658_(NoteBlockInstrument.BASEDRUM)
                            .m_60918_(SoundType.f_56742_)
                            .m_60913_(3.0f, 5.0f)
                            .m_60999_()
            ));

    /**
     * Uses the same chain as the ore but with a different sound, no instrument call, and float
     * arguments raised from 3/5 to 5/10.
     */
    public static final RegistryObject<Block> METAL_NEGRO_DEMONIACO_BLOCK =
            BLOCKS.register("metal_negro_demoniaco_block", () -> new Block(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60918_(SoundType.f_56743_)
                            .m_60913_(5.0f, 10.0f)
                            .m_60999_()
            ));

    /**
     * Repeats the first ore's settings exactly; only the registry name differs.
     */
    public static final RegistryObject<Block> METAL_NEGRO_DEMONIACO_ENFERRUJADO_ORE =
            BLOCKS.register("metal_negro_demoniaco_enferrujado_ore", () -> new Block(
                    BlockBehaviour.Properties.m_284310_()
                            .m_280658_(NoteBlockInstrument.BASEDRUM)
                            .m_60918_(SoundType.f_56742_)
                            .m_60913_(3.0f, 5.0f)
                            .m_60999_()
            ));

    /**
     * Mirrors METAL_NEGRO_DEMONIACO_BLOCK exactly; only the registry name differs.
     */
    public static final RegistryObject<Block> METAL_NEGRO_DEMONIACO_ENFERRUJADO_BLOCK =
            BLOCKS.register("metal_negro_demoniaco_enferrujado_block", () -> new Block(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60918_(SoundType.f_56743_)
                            .m_60913_(5.0f, 10.0f)
                            .m_60999_()
            ));
}
