/*
 * Tells GeckoLib where the Gideon item's geometry, texture and animation files are. These
 * resources belong to an item rather than an entity, so each path uses an item/ subfolder. Every
 * getter returns a fixed location.
 */
package com.brisabex.client.model.item;

import com.brisabex.item.GideonItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib do item Gideon.
 *
 * Arquivos necessários em resources:
 *   geo/item/gideon.geo.json
 *   textures/item/gideon.png
 *   animations/item/gideon.animation.json
 */
public class GideonItemModel extends GeoModel<GideonItem> {

    @Override
    public ResourceLocation getModelResource(GideonItem animatable) {
        // Because this is geo/item/ rather than geo/entity/, the file must be placed apart from
        // the NPC models or it will not be found.
        return new ResourceLocation("brisabex", "geo/item/gideon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GideonItem animatable) {
        return new ResourceLocation("brisabex", "textures/item/gideon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GideonItem animatable) {
        return new ResourceLocation("brisabex", "animations/item/gideon.animation.json");
    }
}
