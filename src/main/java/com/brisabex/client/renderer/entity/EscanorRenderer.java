/*
 * Renders EscanorNPC entities through GeckoLib with an EscanorModel, and overrides m_5478_ to
 * return a fixed texture path.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.entity.EscanorModel;
import com.brisabex.entity.npc.EscanorNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EscanorRenderer extends GeoEntityRenderer<EscanorNPC> {
    public EscanorRenderer(EntityRendererProvider.Context context) {
        super(context, new EscanorModel());
    }

    @Override
    public ResourceLocation m_5478_(EscanorNPC entity) {
        // Allocates a new ResourceLocation on each call, but the path is always escanor.png.
        return new ResourceLocation("brisabex", "textures/entity/escanor.png");
    }
}
