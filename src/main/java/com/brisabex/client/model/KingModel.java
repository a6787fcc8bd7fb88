/*
 * Resolves the King NPC's GeckoLib geometry, texture and animation as fixed brisabex locations.
 * The entity argument is never read, so every King instance shares one look.
 */
package com.brisabex.client.model;

import com.brisabex.entity.npc.KingNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib do King NPC.
 *
 * - .geo.json      → resources/assets/brisabex/geo/king.geo.json
 * - textura        → resources/assets/brisabex/textures/entity/king.png
 * - .animation.json→ resources/assets/brisabex/animations/king.animation.json
 */
public class KingModel extends GeoModel<KingNPC> {

    @Override
    public ResourceLocation getModelResource(KingNPC entity) {
        // Unlike the models in the entity package, these paths sit directly under geo/ and
        // animations/ with no entity/ subfolder, so moved files need these strings edited.
        return new ResourceLocation("brisabex", "geo/king.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KingNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/king.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KingNPC entity) {
        return new ResourceLocation("brisabex", "animations/king.animation.json");
    }
}
