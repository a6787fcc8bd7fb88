/*
 * Holds the deferred register for global loot modifier codecs in the "brisabex" namespace and adds
 * NNTLootModifier's codec to it as "nnt_loot", the type name loot modifier data uses to select
 * that codec.
 */
package com.brisabex.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NNTLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "brisabex");

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> NNT_LOOT =
            LOOT_MODIFIER_SERIALIZERS.register("nnt_loot", () -> NNTLootModifier.CODEC);
}
