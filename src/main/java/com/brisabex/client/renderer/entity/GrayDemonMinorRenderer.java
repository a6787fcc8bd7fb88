/*
 * Renders GrayDemonMinorEntity through GeckoLib with a GrayDemonMinorModel, and sets the inherited
 * f_114477_ field once in the constructor.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.GrayDemonMinorModel;
import com.brisabex.entity.demon.graydemon.GrayDemonMinorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GrayDemonMinorRenderer extends GeoEntityRenderer<GrayDemonMinorEntity> {
    public GrayDemonMinorRenderer(EntityRendererProvider.Context context) {
        super(context, new GrayDemonMinorModel());
        this.f_114477_ = 0.5F; // Shadow radius (smaller for minor demons)
    }
}
