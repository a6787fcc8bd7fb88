/*
 * Renders VillageGuardEntity as a vanilla HumanoidModel mob baked from the ModelLayers.f_171162_
 * layer, using one fixed texture and no scaling.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.villager.VillageGuardEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VillageGuardRenderer extends HumanoidMobRenderer<VillageGuardEntity, HumanoidModel<VillageGuardEntity>> {

    /**
     * A static constant shared by every instance, so m_5478_ returns the same object without
     * allocating.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("brisabex", "textures/entity/village_guard.png");

    public VillageGuardRenderer(EntityRendererProvider.Context ctx) {
        // Usa un modelo humanoide de Minecraft
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(VillageGuardEntity entity) {
        // Returns the same texture for every VillageGuardEntity, so all guards look identical.
        return TEXTURE;
    }
}
