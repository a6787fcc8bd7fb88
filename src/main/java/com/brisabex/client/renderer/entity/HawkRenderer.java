/*
 * Renders HawkNPC entities through GeckoLib with a HawkModel, and overrides m_5478_ to return a
 * fixed texture path.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.entity.HawkModel;
import com.brisabex.entity.npc.HawkNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HawkRenderer extends GeoEntityRenderer<HawkNPC> {
    public HawkRenderer(EntityRendererProvider.Context context){
        super(context, new HawkModel());
    }

    @Override
    public ResourceLocation m_5478_(HawkNPC entity){
        // Allocates a new ResourceLocation on each call, but the path is always hawk.png.
        return new ResourceLocation("brisabex","textures/entity/hawk.png");
    }
}
