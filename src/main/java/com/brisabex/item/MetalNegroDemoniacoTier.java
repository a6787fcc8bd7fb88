/*
 * Holds one shared ForgeTier with level 3, 1717 uses, speed 8.8, damage bonus 3.3 and
 * enchantability 10; its repair ingredient is looked up lazily from the registered ingot.
 */
package com.brisabex.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

public class MetalNegroDemoniacoTier {

    public static final Tier INSTANCE = new ForgeTier(
            3, 1717, 8.8F, 3.3F, 10,
            BlockTags.f_144284_,
            () -> Ingredient.m_43929_(NNTItems.METAL_NEGRO_DEMONIACO_INGOT.get())
    );
}
