/*
 * Renders DreyfusEntity as a vanilla HumanoidModel mob baked from the ModelLayers.f_171162_ layer,
 * using one fixed texture for every instance and no scaling.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.boss.dreyfus.DreyfusEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DreyfusRenderer extends HumanoidMobRenderer<DreyfusEntity, HumanoidModel<DreyfusEntity>> {

    /**
     * A static constant shared by all instances, so m_5478_ returns the same object without
     * allocating.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("brisabex", "textures/entity/dreyfus.png");

    public DreyfusRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(DreyfusEntity entity) {
        // Returns the same texture for every DreyfusEntity, whatever its state.
        return TEXTURE;
    }
}
