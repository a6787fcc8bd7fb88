/*
 * Tells GeckoLib which geometry, texture and animation files draw the Hawk NPC. Every getter
 * returns a constant brisabex location and ignores the instance.
 */
package com.brisabex.client.model.entity;

import com.brisabex.entity.npc.HawkNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HawkModel extends GeoModel<HawkNPC> {
    @Override
    public ResourceLocation getModelResource(HawkNPC entity) {
        // The geo and animation paths use the entity/ subfolder shared by the other NPC models.
        return new ResourceLocation("brisabex", "geo/entity/hawk.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HawkNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/hawk.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HawkNPC entity) {
        return new ResourceLocation("brisabex", "animations/entity/hawk.animation.json");
    }
}
