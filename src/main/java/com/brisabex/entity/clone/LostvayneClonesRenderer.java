/*
 * Draws clone entities on the client with the player model, using the skin of the owning player
 * when that player is present in the client level, and the default skin otherwise. Drawing is
 * skipped at intervals while the entity's lifetime counter is below 100, which makes the clone
 * blink.
 */
package com.brisabex.entity.clone;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LostvayneClonesRenderer extends MobRenderer<LostvayneClonesEntity, PlayerModel<LostvayneClonesEntity>> {

    /** Skin di fallback (Steve) */
    private static final ResourceLocation DEFAULT_SKIN =
            new ResourceLocation("textures/entity/player/wide/steve.png");

    public LostvayneClonesRenderer(EntityRendererProvider.Context context) {
        // The 0.5f value is the shadow radius passed to MobRenderer.
        super(context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false),
                0.5f);
    }

    @Override
    public ResourceLocation m_5478_(LostvayneClonesEntity entity) {
        // Cerca il Player padrone nella ClientLevel per leggere la sua skin
        UUID ownerUuid = entity.getOwnerUUID();
        if (ownerUuid == null) return DEFAULT_SKIN;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return DEFAULT_SKIN;

        for (AbstractClientPlayer clientPlayer : mc.f_91073_.m_6907_()) {
            if (clientPlayer.m_20148_().equals(ownerUuid)) {
                // m_108560_() è la skin del giocatore
                return clientPlayer.m_108560_();
            }
        }

        return DEFAULT_SKIN;
    }

    @Override
    public void m_7392_(LostvayneClonesEntity entity, float entityYaw, float partialTick,
                          PoseStack pose, MultiBufferSource buf, int light) {
        // Lampeggio negli ultimi 5 secondi (100 tick)
        if (entity.getLifetimeTicks() < 100) {
            // Lampeggiamento per indicare prossima dissolvenza
            if ((entity.getLifetimeTicks() / 5) % 2 == 0) return; // rende invisibile a intervalli
        }
        super.m_7392_(entity, entityYaw, partialTick, pose, buf, light);
    }
}
