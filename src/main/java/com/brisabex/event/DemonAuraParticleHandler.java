package com.brisabex.event;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SpawnDemonAuraPacket;
import com.brisabex.race.Race;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Demon Aura Particle Handler
 * 
 * Spawns aura particles around the player when they're using transformations.
 */
public class DemonAuraParticleHandler {
    private static final int PARTICLE_INTERVAL_BASE = 2; // Every 2 ticks
    private static final int PARTICLE_INTERVAL_TRUE = 1; // Every tick for True Demon
    
    // Visibility radius - particles visible within this distance of the player
    private static final double VISIBILITY_RADIUS = 32.0; 

    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Only spawn for DEMON race
            Race race = stats.getRace();
            // A non-DEMON player never sends, even when the transformation name matches a demon
            // form.
            if (race != Race.DEMON) {
                return;
            }

            // Check if player has ANY demon transformation active
            if (!stats.isTransformed()) {
                return;
            }
            String trans = stats.getCurrentTransformation();
            // Returns false for null, so trans.equals and the packet below always get a non-null
            // name.
            if (!isDemonTransformation(trans)) {
                return;
            }

            // Adjust interval based on transformation
            int interval = trans.equals("true_demon") ? PARTICLE_INTERVAL_TRUE : PARTICLE_INTERVAL_BASE;

            // Spawn particles at configured interval
            if (player.f_19797_ % interval != 0) {
                return;
            }

            // Reached on every call for true_demon (interval 1), and only on even player.f_19797_
            // values for the other two forms.
            Vec3 pos = player.m_20182_();
            
            // Send to all nearby players within visibility radius
            SpawnDemonAuraPacket packet = new SpawnDemonAuraPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, trans);
            // Unlike the angel and fairy packets, this one also carries the transformation name.
            NNTPacketHandler.sendToNearby(packet, serverLevel, pos, VISIBILITY_RADIUS);
        });
    }

    /**
     * Exact, case-sensitive match on three names; null gives false.
     */
    private boolean isDemonTransformation(String trans) {
        if (trans == null) return false;
        return switch (trans) {
            case "demon_mark", "assault_mode", "true_demon" -> true;
            default -> false;
        };
    }
}
