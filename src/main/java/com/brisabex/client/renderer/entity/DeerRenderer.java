/*
 * Renders DeerEntity through GeckoLib's GeoEntityRenderer with a DeerModel. It has no texture or
 * scale override, so the superclass behaviour applies unchanged.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.DeerModel;
import com.brisabex.entity.deer.DeerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DeerRenderer extends GeoEntityRenderer<DeerEntity> {
    public DeerRenderer(EntityRendererProvider.Context context) {
        super(context, new DeerModel());
    }
}
