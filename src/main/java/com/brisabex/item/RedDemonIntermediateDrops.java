/*
 * Declares a second item DeferredRegister for the same brisabex namespace with four plain drop
 * items, each with a smaller m_41487_ value than the last: 16, 8, 4, 1.
 */
package com.brisabex.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RedDemonIntermediateDrops {

    /**
     * This register is separate from NNTItems.ITEMS, so it must be registered on its own, and its
     * names must differ from those entries because both write to the same registry.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "brisabex");

    public static final RegistryObject<Item> INFERNAL_ESSENCE = ITEMS.register("infernal_essence",
            () -> new Item(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> DEMONIC_CORE = ITEMS.register("demonic_core",
            () -> new Item(new Item.Properties().m_41487_(8)));

    public static final RegistryObject<Item> SCARLET_EMBER = ITEMS.register("scarlet_ember",
            () -> new Item(new Item.Properties().m_41487_(4)));

    public static final RegistryObject<Item> DEMON_HEART_FRAGMENT = ITEMS.register("demon_heart_fragment",
            () -> new Item(new Item.Properties().m_41487_(1)));
}
