/*
 * Resolves Meliodas's GeckoLib resources to fixed brisabex paths for geometry, texture and
 * animation. No per-instance choice is made, so every MeliodasNPC shares one set of assets.
 */
package com.brisabex.client.model.entity;

import com.brisabex.entity.npc.MeliodasNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MeliodasModel extends GeoModel<MeliodasNPC> {
    @Override
    public ResourceLocation getModelResource(MeliodasNPC entity) {
        // Renaming the asset file requires updating this string, because nothing else maps it.
        return new ResourceLocation("brisabex", "geo/entity/meliodas.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MeliodasNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/meliodas.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MeliodasNPC entity) {
        return new ResourceLocation("brisabex", "animations/entity/meliodas.animation.json");
    }
}
