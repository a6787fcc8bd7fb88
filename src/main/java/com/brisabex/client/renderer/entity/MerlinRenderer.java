/*
 * Renders MerlinNPC entities through GeckoLib with a MerlinModel, and overrides m_5478_ to return
 * a fixed texture path.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.entity.MerlinModel;
import com.brisabex.entity.npc.MerlinNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MerlinRenderer extends GeoEntityRenderer<MerlinNPC> {
    public MerlinRenderer(EntityRendererProvider.Context context) {
        super(context, new MerlinModel());
    }

    @Override
    public ResourceLocation m_5478_(MerlinNPC entity) {
        // Allocates a new ResourceLocation on each call, but the path is always merlin.png.
        return new ResourceLocation("brisabex", "textures/entity/merlin.png");
    }
}
