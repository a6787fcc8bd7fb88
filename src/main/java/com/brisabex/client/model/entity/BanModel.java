/*
 * Gives GeckoLib the Ban NPC's fixed resource paths and, on each animation pass, turns the head
 * bone so it follows the entity's view.
 */
package com.brisabex.client.model.entity;

import com.brisabex.entity.npc.BanNPC;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BanModel extends GeoModel<BanNPC> {

    @Override
    public ResourceLocation getModelResource(BanNPC entity) {
        return new ResourceLocation("brisabex", "geo/entity/ban.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BanNPC entity) {
        return new ResourceLocation("brisabex", "textures/entity/ban.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BanNPC entity) {
        return new ResourceLocation("brisabex", "animations/entity/ban.animation.json");
    }

    // ── Rotação de cabeça ─────────────────────────────────────────────────────
    @Override
    public void setCustomAnimations(BanNPC animatable, long instanceId,
                                    AnimationState<BanNPC> animationState) {
        // The base GeoModel processing runs first, and the head rotation is written after it.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // Converte pitch e yaw para radianos
        // pitch (inclinação cima/baixo) → rotação em X
        // yaw   (rotação esquerda/direita, relativa à cabeça) → rotação em Y

        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A geometry file without a bone named "head" simply skips the rotation instead of
        // failing.
        if (head != null) {
            // Only half of m_146909_() is applied, so 40 degrees becomes toRadians(20), about
            // 0.349 rad.
            head.setRotX((float) Math.toRadians(animatable.m_146909_() * 0.5f));

            // m_146908_() minus m_6080_() in radians; for example, 100 and 70 give 30 degrees,
            // about 0.524 rad.
            head.setRotY((float) Math.toRadians(-animatable.m_6080_() + animatable.m_146908_()));
        }
    }
}
