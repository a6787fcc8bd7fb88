/*
 * Tells GeckoLib where to find the geometry, texture and animation files for FairyVoxEntity. Each
 * is a fixed path in the brisabex namespace and does not depend on the entity passed in.
 */
package com.brisabex.client.renderer.entity;

import com.brisabex.entity.fairyvox.FairyVoxEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FairyVoxModel extends GeoModel<FairyVoxEntity> {
    @Override
    public ResourceLocation getModelResource(FairyVoxEntity entity) {
        return new ResourceLocation("brisabex", "geo/fairy_vox.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FairyVoxEntity entity) {
        // Same path that FairyVoxRenderer returns from its m_5478_ override, so renaming the file
        // means updating both.
        return new ResourceLocation("brisabex", "textures/entity/fairy_vox.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FairyVoxEntity entity) {
        return new ResourceLocation("brisabex", "animations/fairy_vox.animation.json");
    }
}
