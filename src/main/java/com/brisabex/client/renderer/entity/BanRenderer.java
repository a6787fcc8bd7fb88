/*
 * Renders BanNPC entities through GeckoLib with a BanModel, and overrides m_5478_ to return one
 * fixed texture location in the brisabex namespace.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.entity.BanModel;
import com.brisabex.entity.npc.BanNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BanRenderer extends GeoEntityRenderer<BanNPC> {

    public BanRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new BanModel());
    }

    @Override
    public ResourceLocation m_5478_(BanNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/ban.png");
    }
}
