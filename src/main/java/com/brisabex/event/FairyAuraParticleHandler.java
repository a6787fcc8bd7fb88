/*
 * Sends a SpawnFairyAuraPacket with the player's coordinates to clients within radius 32.0
 * whenever a server-side FAIRY player has "fairy_increase" or "true_fairy" active. The rate is
 * fixed at every second f_19797_ value for both forms, and that check runs before the stats
 * capability is read.
 */
package com.brisabex.event;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SpawnFairyAuraPacket;
import com.brisabex.race.Race;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Fairy Aura Particle Handler
 * 
 * Spawns fairy aura particles when FAIRY race uses transformations.
 */
public class FairyAuraParticleHandler {
    private static final int PARTICLE_INTERVAL = 2; // Every 2 ticks
    private static final double VISIBILITY_RADIUS = 32.0;
    
    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Because this check comes before the capability lookup, odd values such as 5 (5 % 2 = 1)
        // exit without reading any stats.
        if (player.f_19797_ % PARTICLE_INTERVAL != 0) return;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Check race
            Race race = stats.getRace();
            if (race != Race.FAIRY) return;

            // Check transformation
            if (!stats.isTransformed()) return;
            String trans = stats.getCurrentTransformation();
            if (!isFairyTransformation(trans)) return;

            // Send fairy aura
            Vec3 pos = player.m_20182_();
            SpawnFairyAuraPacket packet = new SpawnFairyAuraPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            NNTPacketHandler.sendToNearby(packet, serverLevel, pos, VISIBILITY_RADIUS);
        });
    }

    /**
     * Only these two names are accepted; null or any other string, including names such as
     * "stigma", returns false.
     */
    private boolean isFairyTransformation(String trans) {
        if (trans == null) return false;
        return switch (trans) {
            case "fairy_increase", "true_fairy" -> true;
            default -> false;
        };
    }
}
