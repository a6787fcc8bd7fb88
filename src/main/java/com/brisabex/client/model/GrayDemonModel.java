/*
 * Supplies GeckoLib with the gray demon's geometry, texture and animation locations as constant
 * brisabex paths, independent of which entity instance is being rendered.
 */
package com.brisabex.client.model;

import com.brisabex.entity.demon.graydemon.GrayDemonEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GrayDemonModel extends GeoModel<GrayDemonEntity> {
    @Override
    public ResourceLocation getModelResource(GrayDemonEntity animatable) {
        // GrayDemonMinorModel returns this same path, so giving one type its own assets means
        // changing only that model's strings.
        return new ResourceLocation("brisabex", "geo/graydemon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GrayDemonEntity animatable) {
        return new ResourceLocation("brisabex", "textures/entity/graydemon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GrayDemonEntity animatable) {
        return new ResourceLocation("brisabex", "animations/graydemon.animation.json");
    }
}
