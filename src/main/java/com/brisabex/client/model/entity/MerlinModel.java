/*
 * Provides GeckoLib with Merlin's geometry, texture and animation as constant brisabex locations.
 * The passed entity is ignored, so every MerlinNPC renders identically.
 */
package com.brisabex.client.model.entity;

import com.brisabex.entity.npc.MerlinNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MerlinModel extends GeoModel<MerlinNPC> {
    @Override
    public ResourceLocation getModelResource(MerlinNPC entity) {
// Follows the same geo/entity/ layout as the other NPC models in this package.
return new ResourceLocation("brisabex", "geo/entity/merlin.geo.json");    }

    @Override
    public ResourceLocation getTextureResource(MerlinNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/merlin.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MerlinNPC entity) {
        return new ResourceLocation("brisabex", "animations/entity/merlin.animation.json");
    }
}
