/*
 * Tells GeckoLib where the deer's geometry, texture and animation files live. Each method ignores
 * the entity passed in and returns a fixed path in the brisabex namespace, so every deer renders
 * with the same assets.
 */
package com.brisabex.client.model;

import com.brisabex.entity.deer.DeerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DeerModel extends GeoModel<DeerEntity> {
    @Override
    public ResourceLocation getModelResource(DeerEntity animatable) {
        return new ResourceLocation("brisabex", "geo/deer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeerEntity animatable) {
        return new ResourceLocation("brisabex", "textures/entity/deer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeerEntity animatable) {
        return new ResourceLocation("brisabex", "animations/deer.animation.json");
    }
}
