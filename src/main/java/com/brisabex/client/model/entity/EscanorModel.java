/*
 * Points GeckoLib at Escanor's geometry, texture and animation files under the brisabex namespace,
 * returning the same constant locations for every EscanorNPC instance.
 */
package com.brisabex.client.model.entity;

import com.brisabex.entity.npc.EscanorNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EscanorModel extends GeoModel<EscanorNPC> {

    @Override
    public ResourceLocation getModelResource(EscanorNPC entity) {
        // Geometry and animation live in entity/ subfolders, and the texture sits in
        // textures/entity.
        return new ResourceLocation("brisabex", "geo/entity/escanor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EscanorNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/escanor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EscanorNPC entity) {
        return new ResourceLocation("brisabex", "animations/entity/escanor.animation.json");
    }
}
