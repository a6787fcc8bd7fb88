/*
 * Adds one biome, the fairy king forest, to overworld generation through a TerraBlender region:
 * the constructor gives the region its id and weight, addBiomes maps one set of climate-parameter
 * ranges with offset 0 to the key held in NNTBiomes, and register passes a new instance to
 * TerraBlender.
 */
package com.brisabex.worldgen.biome;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;

public class FairyForestRegion extends Region {
    /**
     * Weight 1 sets how often this region is picked relative to other overworld regions.
     */
    public FairyForestRegion() { super(new ResourceLocation("brisabex", "fairy_king_forest_region"), RegionType.OVERWORLD, 1); }

    @Override
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        this.addBiome(
                mapper,
                Climate.Parameter.m_186822_(0.2F, 0.55F),
                Climate.Parameter.m_186822_(0.3F, 1.0F),
                Climate.Parameter.m_186822_(0.3F, 1.0F),
                Climate.Parameter.m_186822_(-0.45F, -0.1F),
                Climate.Parameter.m_186822_(-0.1F, 0.1F),
                Climate.Parameter.m_186822_(-0.4F, 0.4F),
                0.0F,
                NNTBiomes.FAIRY_KING_FOREST
        );
    }

    public static void register() { Regions.register(new FairyForestRegion()); }
}
