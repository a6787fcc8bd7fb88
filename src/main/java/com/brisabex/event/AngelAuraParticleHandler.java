/*
 * Listens to every living-entity tick and, for server-side players of race GODDESS or ANGEL whose
 * active transformation is one of three divine forms, sends a SpawnAngelAuraPacket with the
 * player's coordinates to clients within radius 32.0. Race, transformed flag and transformation
 * name come from the player stats capability, and nothing is sent when that capability is absent.
 * Sending is throttled on f_19797_: every second value normally, every value for "stigma".
 */
package com.brisabex.event;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SpawnAngelAuraPacket;
import com.brisabex.race.Race;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Angel Aura Particle Handler
 * 
 * Spawns divine aura particles when Goddess/Angel races use transformations.
 */
public class AngelAuraParticleHandler {
    private static final int PARTICLE_INTERVAL_BASE = 2; // Every 2 ticks
    private static final int PARTICLE_INTERVAL_STIGMA = 1; // Every tick for Stigma
    private static final double VISIBILITY_RADIUS = 32.0;
    
    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Check race
            Race race = stats.getRace();
            // Any other race returns here, so the transformation checks only run for these two
            // races.
            if (race != Race.GODDESS && race != Race.ANGEL) return;

            // Check transformation
            if (!stats.isTransformed()) return;
            String trans = stats.getCurrentTransformation();
            // A null name fails this check, so trans is known to be non-null before trans.equals
            // is called below.
            if (!isDivineTransformation(trans)) return;

            // Adjust frequency by transformation
            int interval = trans.equals("stigma") ? PARTICLE_INTERVAL_STIGMA : PARTICLE_INTERVAL_BASE;
            // With interval 1 every value passes; with interval 2, f_19797_ = 7 gives 7 % 2 = 1
            // and is skipped, while 8 passes.
            if (player.f_19797_ % interval != 0) return;

            // Send angel aura
            Vec3 pos = player.m_20182_();
            SpawnAngelAuraPacket packet = new SpawnAngelAuraPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            NNTPacketHandler.sendToNearby(packet, serverLevel, pos, VISIBILITY_RADIUS);
        });
    }

    private boolean isDivineTransformation(String trans) {
        if (trans == null) return false;
        return switch (trans) {
            case "goddess_form", "stigma", "angel_ark" -> true;
            default -> false;
        };
    }
}
