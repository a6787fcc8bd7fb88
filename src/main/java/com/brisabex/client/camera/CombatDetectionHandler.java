/*
 * Translates entity damage events into camera triggers for the local player, matching by UUID
 * rather than by object identity. A hit is reported when the source's m_7639_ entity has the local
 * player's UUID and the victim is not a Player. Damage taken is reported when the victim has that
 * UUID. Both report the event's amount unchanged.
 */
package com.brisabex.client.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class CombatDetectionHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Hurt events fire on the (integrated) server only: the client's own player is found by UUID
        Minecraft mc = Minecraft.m_91087_();
        // With no local player there is nothing to match against.
        if (mc.f_91074_ == null) return;

        // We hit a non-player entity
        if (event.getSource().m_7639_() != null && event.getSource().m_7639_().m_20148_().equals(mc.f_91074_.m_20148_())
                && !(event.getEntity() instanceof Player)) {
            // Player victims are excluded by the condition above, so only hits on other kinds of
            // entities shake the camera.
            CombatCameraManager.get().onPlayerHit(event.getAmount());
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // We took damage
        if (event.getEntity().m_20148_().equals(mc.f_91074_.m_20148_())) {
            // The amount from the damage event is passed on, and it is compared to the heavy
            // threshold of 6.
            CombatCameraManager.get().onPlayerDamaged(event.getAmount());
        }
    }
}
