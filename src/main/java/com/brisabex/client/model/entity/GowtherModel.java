/*
 * Returns fixed brisabex resource locations for Gowther's GeckoLib geometry, texture and
 * animation. The entity argument is unused, so all Gowther NPCs look the same.
 */
package com.brisabex.client.model.entity;

import com.brisabex.entity.npc.GowtherNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GowtherModel extends GeoModel<GowtherNPC> {
    @Override
    public ResourceLocation getModelResource(GowtherNPC entity) {
        // The file must exist at this exact path under the mod's assets for the model to load.
        return new ResourceLocation("brisabex", "geo/entity/gowther.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GowtherNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/gowther.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GowtherNPC entity) {
        return new ResourceLocation("brisabex", "animations/entity/gowther.animation.json");
    }
}
