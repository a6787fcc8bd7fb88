/*
 * Registers one creative tab under the brisabex namespace through its own DeferredRegister. The
 * tab's title comes from a translation key, its icon is a fresh Lostvayne sword stack, and its
 * contents lambda passes items from both NNTItems and RedDemonIntermediateDrops to the output in
 * the order written. Every entry is fetched with get() inside lambdas, so nothing is resolved
 * until the builder runs them, and both item registers must have completed by then.
 */
package com.brisabex.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class NNTCreativeTab {

    /**
     * Queues the tab for the creative tab registry; NNT_TAB can only be read after that registry
     * event has run.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "brisabex");

    /**
     * The supplier defers CreativeModeTab.builder() until registration, and the closing m_257652_
     * call yields the CreativeModeTab the supplier must return.
     */
    public static final RegistryObject<CreativeModeTab> NNT_TAB = CREATIVE_TABS.register("nnt_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.brisabex"))
                    .m_257737_(() -> new ItemStack(NNTItems.LOSTVAYNE_SWORD.get()))
                    .m_257501_((parameters, output) -> {
                        // MP Potions
                        output.m_246326_(NNTItems.MP_POTION_SMALL.get());
                        output.m_246326_(NNTItems.MP_POTION_MEDIUM.get());
                        output.m_246326_(NNTItems.MP_POTION_LARGE.get());
                        // Materials
                        output.m_246326_(NNTItems.MAGIC_CRYSTAL.get());
                        output.m_246326_(NNTItems.DEMON_SHARD.get());
                        output.m_246326_(NNTItems.FAIRY_DUST.get());
                        output.m_246326_(NNTItems.SACRED_TREASURE_FRAGMENT.get());
                        // These four come from the separate RedDemonIntermediateDrops register, so
                        // that register must be active or these get() calls throw.
                        output.m_246326_(RedDemonIntermediateDrops.INFERNAL_ESSENCE.get());
                        output.m_246326_(RedDemonIntermediateDrops.DEMONIC_CORE.get());
                        output.m_246326_(RedDemonIntermediateDrops.SCARLET_EMBER.get());
                        output.m_246326_(RedDemonIntermediateDrops.DEMON_HEART_FRAGMENT.get());
                        // TP Scrolls
                        output.m_246326_(NNTItems.TP_SCROLL.get());
                        output.m_246326_(NNTItems.TP_SCROLL_RARE.get());
                        output.m_246326_(NNTItems.TP_SCROLL_EPIC.get());
                        // Weapons
                        output.m_246326_(NNTItems.LOSTVAYNE_SWORD.get());
                        // HOLY_KNIGHT_SWORD is a vanilla iron-tier SwordItem listed between the
                        // two custom weapon classes.
                        output.m_246326_(NNTItems.HOLY_KNIGHT_SWORD.get());
                        output.m_246326_(NNTItems.GIDEON.get());
                        // Metal Negro Demoníaco
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_INGOT.get());
                        // The ore and block entries pass BlockItem registry objects that wrap
                        // NNTBlocks entries.
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_ORE_ITEM.get());
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_BLOCK_ITEM.get());
                        // All five tools listed here share MetalNegroDemoniacoTier.INSTANCE.
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_PICKAXE.get());
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_SWORD.get());
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_AXE.get());
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_SHOVEL.get());
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_HOE.get());
                        // Metal Negro Demoníaco Enferrujado
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_ENFERRUJADO_INGOT.get());
                        // The rusty variant has only ingot, ore and block entries; no tools are
                        // listed for it.
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_ENFERRUJADO_ORE_ITEM.get());
                        output.m_246326_(NNTItems.METAL_NEGRO_DEMONIACO_ENFERRUJADO_BLOCK_ITEM.get());
                    })
                    .m_257652_()
    );
}
