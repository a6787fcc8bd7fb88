/*
 * Renders KingNPC entities through GeckoLib's GeoEntityRenderer, passing a new KingModel to the
 * superclass when the renderer is built.
 */
package com.brisabex.client.renderer;

import com.brisabex.client.model.KingModel;
import com.brisabex.entity.npc.KingNPC;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KingRenderer extends GeoEntityRenderer<KingNPC> {
    public KingRenderer(EntityRendererProvider.Context context) {
        super(context, new KingModel());
    }
}
