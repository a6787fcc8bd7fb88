/*
 * Renders FairyVoxEntity through GeckoLib using FairyVoxModel, and overrides m_5478_ to return a
 * fixed texture path.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.fairyvox.FairyVoxEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FairyVoxRenderer extends GeoEntityRenderer<FairyVoxEntity> {
    public FairyVoxRenderer(EntityRendererProvider.Context context) {
        super(context, new FairyVoxModel());
    }

    @Override
    public ResourceLocation m_5478_(FairyVoxEntity entity) {
        // Duplicates the path returned by FairyVoxModel.getTextureResource, so the two must stay
        // in step.
        return new ResourceLocation("brisabex", "textures/entity/fairy_vox.png");
    }
}
