/*
 * Draws GeckoLib fairy wings on a player, but only for a fairy in one of two named
 * transformations. For each qualifying player it keeps one FairyWingAnimatable and one
 * FairyWingRenderer, so animation state lasts across frames. It then flips and offsets the pose
 * and renders the wings at full brightness.
 */
package com.brisabex.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.race.Race;

import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class FairyWingLayer extends RenderLayer<Player, PlayerModel<Player>> {

    /**
     * Weak keys let entries go once a Player object is no longer referenced elsewhere; both maps
     * use the same key, so a player's renderer stays paired with its animatable.
     */
    private static final WeakHashMap<Player, FairyWingAnimatable> ANIMATABLE_CACHE = new WeakHashMap<>();
    private static final WeakHashMap<Player, FairyWingRenderer> RENDERER_CACHE = new WeakHashMap<>();

    public FairyWingLayer(RenderLayerParent<Player, PlayerModel<Player>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                        Player player, float limbSwing, float limbSwingAmount, float partialTick,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // A missing capability yields false. Otherwise the race must be FAIRY, the player must be
        // transformed, and the transformation must be exactly "fairy_increase" or "true_fairy".
        // Calling equals on the literal makes a null name give false.
        boolean shouldRender = player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).map(stats -> {
            if (stats.getRace() != Race.FAIRY) return false;
            if (!stats.isTransformed()) return false;
            String t = stats.getCurrentTransformation();
            return "fairy_increase".equals(t) || "true_fairy".equals(t);
        }).orElse(false);

        if (!shouldRender) return;

        FairyWingAnimatable animatable = ANIMATABLE_CACHE.computeIfAbsent(player, FairyWingAnimatable::new);
        // Built from the animatable looked up just above, so the renderer is bound to the same
        // player's animation state.
        FairyWingRenderer renderer = RENDERER_CACHE.computeIfAbsent(player, p -> new FairyWingRenderer(animatable));

        // FairyWingModel returns a fixed path, so every player's wings use the same texture.
        ResourceLocation texture = renderer.getGeoModel().getTextureResource(animatable);
        RenderType renderType = RenderType.m_110470_(texture);

        poseStack.m_85836_();

        // These steps apply in order: a -0.5 shift on X and Z, a (1, -1, 1) factor that flips Y,
        // then -2 on Y. Because the flip comes first, that -2 moves the wings up by 2 in the frame
        // before the flip.
        poseStack.m_85837_(-0.5, 0, -0.5);
        poseStack.m_85841_(1.0f, -1.0f, 1.0f);

        poseStack.m_85837_(0, -2.0f, 0);

        // Block and sky light are both at their maximum of 15, so the wings ignore world lighting.
        int fullBright = LightTexture.m_109885_(15, 15);

        // The buffer is taken for the same render type as the one passed in, so the vertices match
        // the texture chosen above.
        renderer.defaultRender(poseStack, animatable, bufferSource, renderType,
                bufferSource.m_6299_(renderType), partialTick, fullBright, OverlayTexture.f_118083_);

        poseStack.m_85849_();
    }
}
