/*
 * Renders RedDemonEntity as a vanilla HumanoidModel mob baked from the ModelLayers.f_171162_
 * layer, using one fixed texture and no scaling.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.demon.RedDemonEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RedDemonRenderer extends HumanoidMobRenderer<RedDemonEntity, HumanoidModel<RedDemonEntity>> {

    /**
     * A static constant shared by every instance, so m_5478_ allocates nothing.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("brisabex", "textures/entity/red_demon.png");

    public RedDemonRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(RedDemonEntity entity) {
        // Returns the same texture for every RedDemonEntity, whatever its state.
        return TEXTURE;
    }
}
