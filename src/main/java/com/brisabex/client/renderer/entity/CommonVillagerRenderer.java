/*
 * Renders CommonVillagerEntity as a vanilla HumanoidModel mob with one fixed texture. The model is
 * baked from the ModelLayers.f_171162_ layer through the renderer context when the renderer is
 * built.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.villager.CommonVillagerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CommonVillagerRenderer extends HumanoidMobRenderer<CommonVillagerEntity, HumanoidModel<CommonVillagerEntity>> {

    /**
     * Created once as a static constant and shared by every renderer instance, so m_5478_
     * allocates nothing per call.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("brisabex", "textures/entity/common_villager.png");

    public CommonVillagerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(CommonVillagerEntity entity) {
        // Returns the same texture for every villager, so all of them look identical.
        return TEXTURE;
    }
}
