/*
 * Supplies GeckoLib with fixed model, texture and animation paths for the fairy wings, the same
 * for every FairyWingAnimatable.
 */
package com.brisabex.client.renderer.layer;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FairyWingModel extends GeoModel<FairyWingAnimatable> {

    @Override
    public ResourceLocation getModelResource(FairyWingAnimatable animatable) {
        // A new ResourceLocation is built on every call; the argument is never read.
        return new ResourceLocation("brisabex", "geo/fairywinglayer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FairyWingAnimatable animatable) {
        return new ResourceLocation("brisabex", "textures/entity/fairywinglayer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FairyWingAnimatable animatable) {
        return new ResourceLocation("brisabex", "animations/fairywinglayer.animation.json");
    }
}
