/*
 * Renders FairyEntity as a vanilla humanoid mob built from the ModelLayers.f_171223_ layer. It
 * picks one of three skins from getFairyVariant and draws the model at 85% size.
 */
package com.brisabex.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brisabex.entity.fairy.FairyEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FairyRenderer extends HumanoidMobRenderer<FairyEntity, HumanoidModel<FairyEntity>> {

    /** Variante 0 */
    private static final ResourceLocation SKIN_1 =
            new ResourceLocation("brisabex", "textures/entity/fairy/fairy_1.png");
    /** Variante 1 */
    private static final ResourceLocation SKIN_2 =
            new ResourceLocation("brisabex", "textures/entity/fairy/fairy_2.png");
    /** Variante 2 */
    private static final ResourceLocation SKIN_3 =
            new ResourceLocation("brisabex", "textures/entity/fairy/fairy_3.png");

    public FairyRenderer(EntityRendererProvider.Context ctx) {
        // Uses layer f_171223_, unlike the f_171162_ layer that the other humanoid renderers in
        // this package use.
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(FairyEntity entity) {
        // Maps variant 1 to SKIN_2 and variant 2 to SKIN_3. Variant 0 and any other value, such as
        // -1 or 7, fall back to SKIN_1, so an out-of-range variant still gets a texture.
        return switch (entity.getFairyVariant()) {
            case 1  -> SKIN_2;
            case 2  -> SKIN_3;
            default -> SKIN_1;
        };
    }

    @Override
    protected void m_7546_(FairyEntity entity, PoseStack poseStack, float partialTickTime) {
        // Uniformly scaled down to 85%
        poseStack.m_85841_(0.85F, 0.85F, 0.85F);
    }
}
