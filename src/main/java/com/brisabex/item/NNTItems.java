/*
 * Declares an item DeferredRegister for the brisabex namespace and its entries as suppliers, so
 * nothing is constructed until Forge fires the item registry event. Potions and scrolls are
 * parameterised MagicPotionItem and TpScrollItem instances, and weapons use custom classes or
 * vanilla SwordItem. The Metal Negro Demoníaco set combines plain items, BlockItems wrapping
 * NNTBlocks entries, and tools sharing MetalNegroDemoniacoTier. Other code reaches items through
 * these RegistryObject fields with get().
 */
package com.brisabex.item;

import com.brisabex.block.NNTBlocks;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NNTItems {

    /**
     * Every field below adds to this one register, which must be attached to the mod event bus for
     * any of their get() calls to succeed.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "brisabex");

    // MP Potions
    public static final RegistryObject<Item> MP_POTION_SMALL = ITEMS.register("mp_potion_small",
            () -> new MagicPotionItem(500, new Item.Properties().m_41487_(16)));

    /**
     * Across the three potions, the restore amount rises from 500 to 2000 to full, while the
     * m_41487_ value falls 16, 8, 4.
     */
    public static final RegistryObject<Item> MP_POTION_MEDIUM = ITEMS.register("mp_potion_medium",
            () -> new MagicPotionItem(2000, new Item.Properties().m_41487_(8)));

    /**
     * FULL_RESTORE makes MagicPotionItem set MP to the maximum instead of adding an amount.
     */
    public static final RegistryObject<Item> MP_POTION_LARGE = ITEMS.register("mp_potion_large",
            () -> new MagicPotionItem(MagicPotionItem.FULL_RESTORE, new Item.Properties().m_41487_(4)));

    // Materials
    public static final RegistryObject<Item> MAGIC_CRYSTAL = ITEMS.register("magic_crystal",
            () -> new Item(new Item.Properties()));

    /**
     * These are plain Item instances with default properties and no behaviour defined here.
     */
    public static final RegistryObject<Item> DEMON_SHARD = ITEMS.register("demon_shard",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> FAIRY_DUST = ITEMS.register("fairy_dust",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SACRED_TREASURE_FRAGMENT = ITEMS.register("sacred_treasure_fragment",
            () -> new Item(new Item.Properties()));

    // TP Scrolls
    public static final RegistryObject<Item> TP_SCROLL = ITEMS.register("tp_scroll",
            () -> new TpScrollItem(100, new Item.Properties().m_41487_(16)));

    /**
     * The scrolls follow the potion pattern: the TpScrollItem argument grows 100, 300, 800 while
     * the m_41487_ value halves.
     */
    public static final RegistryObject<Item> TP_SCROLL_RARE = ITEMS.register("tp_scroll_rare",
            () -> new TpScrollItem(300, new Item.Properties().m_41487_(8)));

    public static final RegistryObject<Item> TP_SCROLL_EPIC = ITEMS.register("tp_scroll_epic",
            () -> new TpScrollItem(800, new Item.Properties().m_41487_(4)));

    // Weapons & Artifacts
    public static final RegistryObject<Item> LOSTVAYNE_SWORD = ITEMS.register("lostvayne_sword",
            LostvayneSwordItem::new);

    /**
     * A constructor reference serves as the supplier; GideonItem sets its own properties and
     * attributes, so none are passed here.
     */
    public static final RegistryObject<Item> GIDEON = ITEMS.register("gideon",
            GideonItem::new);

    /**
     * The iron tier adds 2 to the 3, so 5 on top of the player's base 1 gives 6 damage; -2.4
     * leaves 1.6 attack speed.
     */
    public static final RegistryObject<Item> HOLY_KNIGHT_SWORD = ITEMS.register("holy_knight_sword",
            () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));

    // ─── Metal Negro Demoníaco ────────────────────────────────────────────────

    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_INGOT = ITEMS.register("metal_negro_demoniaco_ingot",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_ENFERRUJADO_INGOT = ITEMS.register("metal_negro_demoniaco_enferrujado_ingot",
            () -> new Item(new Item.Properties()));

    /**
     * The block is fetched inside the supplier; Forge registers blocks before items, so NNTBlocks
     * entries are ready when this runs.
     */
    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_ORE_ITEM = ITEMS.register("metal_negro_demoniaco_ore",
            () -> new BlockItem(NNTBlocks.METAL_NEGRO_DEMONIACO_ORE.get(), new Item.Properties()));

    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_BLOCK_ITEM = ITEMS.register("metal_negro_demoniaco_block",
            () -> new BlockItem(NNTBlocks.METAL_NEGRO_DEMONIACO_BLOCK.get(), new Item.Properties()));

    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_ENFERRUJADO_ORE_ITEM = ITEMS.register("metal_negro_demoniaco_enferrujado_ore",
            () -> new BlockItem(NNTBlocks.METAL_NEGRO_DEMONIACO_ENFERRUJADO_ORE.get(), new Item.Properties()));

    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_ENFERRUJADO_BLOCK_ITEM = ITEMS.register("metal_negro_demoniaco_enferrujado_block",
            () -> new BlockItem(NNTBlocks.METAL_NEGRO_DEMONIACO_ENFERRUJADO_BLOCK.get(), new Item.Properties()));

    /**
     * Tools add the tier's 3.3 bonus to their own value: for the pickaxe, 1 + 3.3 = 4.3, so 5.3
     * damage with base 1, and 4 - 2.8 = 1.2 speed. The tier is read only inside these suppliers
     * and its repair ingredient reads the ingot only inside its own, so neither class needs the
     * other's fields during static initialisation.
     */
    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_PICKAXE = ITEMS.register("metal_negro_demoniaco_pickaxe",
            () -> new PickaxeItem(MetalNegroDemoniacoTier.INSTANCE, 1, -2.8F, new Item.Properties()));

    /**
     * Sword: 3 + 3.3 = 6.3 added, 7.3 total damage, speed 1.6.
     */
    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_SWORD = ITEMS.register("metal_negro_demoniaco_sword",
            () -> new SwordItem(MetalNegroDemoniacoTier.INSTANCE, 3, -2.4F, new Item.Properties()));

    /**
     * Axe: 5.0 + 3.3 = 8.3 added, 9.3 total damage, speed 1.0.
     */
    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_AXE = ITEMS.register("metal_negro_demoniaco_axe",
            () -> new AxeItem(MetalNegroDemoniacoTier.INSTANCE, 5.0F, -3.0F, new Item.Properties()));

    /**
     * Shovel: 1.5 + 3.3 = 4.8 added, 5.8 total damage, speed 1.0.
     */
    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_SHOVEL = ITEMS.register("metal_negro_demoniaco_shovel",
            () -> new ShovelItem(MetalNegroDemoniacoTier.INSTANCE, 1.5F, -3.0F, new Item.Properties()));

    /**
     * Hoe: -3 + 3.3 = 0.3 added, 1.3 total damage; a speed modifier of 0.0 keeps the base 4.0.
     */
    public static final RegistryObject<Item> METAL_NEGRO_DEMONIACO_HOE = ITEMS.register("metal_negro_demoniaco_hoe",
            () -> new HoeItem(MetalNegroDemoniacoTier.INSTANCE, -3, 0.0F, new Item.Properties()));
}
