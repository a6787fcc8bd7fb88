/*
 * Maps the minor gray demon to its GeckoLib geometry, texture and animation. Each getter returns a
 * constant brisabex path whatever instance is passed.
 */
package com.brisabex.client.model;

import com.brisabex.entity.demon.graydemon.GrayDemonMinorEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GrayDemonMinorModel extends GeoModel<GrayDemonMinorEntity> {
    @Override
    public ResourceLocation getModelResource(GrayDemonMinorEntity animatable) {
        // These are the same three graydemon files that GrayDemonModel returns, so editing those
        // assets changes both entity types at once.
        return new ResourceLocation("brisabex", "geo/graydemon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GrayDemonMinorEntity animatable) {
        return new ResourceLocation("brisabex", "textures/entity/graydemon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GrayDemonMinorEntity animatable) {
        return new ResourceLocation("brisabex", "animations/graydemon.animation.json");
    }
}
