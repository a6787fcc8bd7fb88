/*
 * Holds the resource key naming the fairy king forest biome in the biome registry, which
 * FairyForestRegion passes to TerraBlender when mapping climate ranges.
 */
package com.brisabex.worldgen.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.eventbus.api.IEventBus;

/** Ресурс-ключи биомов BrisaBex. */
public class NNTBiomes {
    public static final ResourceKey<Biome> FAIRY_KING_FOREST = ResourceKey.m_135785_(Registries.f_256952_,
            new ResourceLocation("brisabex", "fairy_king_forest"));

    public static void register(IEventBus eventBus) {}
}
