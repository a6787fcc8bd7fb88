/*
 * Renders HendricksonEntity as a vanilla HumanoidModel mob baked from the ModelLayers.f_171162_
 * layer. It switches between two static textures depending on whether the entity reports its
 * demonic form on the client.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.boss.hendrickson.HendricksonEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HendricksonRenderer extends HumanoidMobRenderer<HendricksonEntity, HumanoidModel<HendricksonEntity>> {

    /**
     * Both textures are static constants, so switching between them allocates nothing.
     */
    private static final ResourceLocation TEXTURE_NORMAL =
            new ResourceLocation("brisabex", "textures/entity/hendrickson_normal.png");
    private static final ResourceLocation TEXTURE_DEMONIC =
            new ResourceLocation("brisabex", "textures/entity/hendrickson_demonic.png");

    public HendricksonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(HendricksonEntity entity) {
        // The entity is asked again on each call, so the skin changes as soon as
        // isDemonicFormClient flips. The renderer caches nothing.
        return entity.isDemonicFormClient() ? TEXTURE_DEMONIC : TEXTURE_NORMAL;
    }
}
