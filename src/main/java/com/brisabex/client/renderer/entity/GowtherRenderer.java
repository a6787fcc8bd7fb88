/*
 * Renders GowtherNPC entities through GeckoLib with a GowtherModel, and overrides m_5478_ to
 * return a fixed texture path.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.entity.GowtherModel;
import com.brisabex.entity.npc.GowtherNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GowtherRenderer extends GeoEntityRenderer<GowtherNPC> {
    public GowtherRenderer(EntityRendererProvider.Context context) {
        super(context, new GowtherModel());
    }

    @Override
    public ResourceLocation m_5478_(GowtherNPC entity) {
        // Allocates a new ResourceLocation on each call, but the path is always gowther.png.
        return new ResourceLocation("brisabex", "textures/entity/gowther.png");
    }
}
