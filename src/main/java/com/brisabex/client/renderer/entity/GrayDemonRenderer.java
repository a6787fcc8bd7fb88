/*
 * Renders GrayDemonEntity through GeckoLib with a GrayDemonModel, sets the inherited f_114477_
 * field to 1.2f and draws the model three times larger on each axis. Scaling happens in the
 * scaleModelForRender override, not in the model.
 */
package com.brisabex.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brisabex.client.model.GrayDemonModel;
import com.brisabex.entity.demon.graydemon.GrayDemonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GrayDemonRenderer extends GeoEntityRenderer<GrayDemonEntity> {
    /**
     * Applied equally on x, y and z, so a bone 1 unit long draws 3 units long.
     */
    private static final float SCALE = 3.0f;

    public GrayDemonRenderer(EntityRendererProvider.Context context) {
        super(context, new GrayDemonModel());
        this.f_114477_ = 1.2f; // Larger shadow for larger demons
    }

    @Override
    public void scaleModelForRender(float widthScale, float heightScale, PoseStack poseStack, GrayDemonEntity animatable, BakedGeoModel model, boolean isReRender, float partialTick, int packedLight, int packedOverlay) {
        // Ignores widthScale and heightScale and does not call super, so the scale values GeckoLib
        // passes in have no effect here.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
    }
}
