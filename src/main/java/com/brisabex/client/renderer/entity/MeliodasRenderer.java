/*
 * Renders MeliodasNPC entities through GeckoLib with a MeliodasModel, and overrides m_5478_ to
 * return a fixed texture path.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.client.model.entity.MeliodasModel;
import com.brisabex.entity.npc.MeliodasNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MeliodasRenderer extends GeoEntityRenderer<MeliodasNPC> {
    public MeliodasRenderer(EntityRendererProvider.Context context) {
        super(context, new MeliodasModel());
    }

    @Override
    public ResourceLocation m_5478_(MeliodasNPC entity) {
        // Allocates a new ResourceLocation on each call, but the path is always meliodas.png,
        // whatever the entity's state.
        return new ResourceLocation("brisabex", "textures/entity/meliodas.png");
    }
}
