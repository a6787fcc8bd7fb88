/*
 * Tracks which players are charging with the Lostvayne sword and, while they are, sends
 * SpawnLostvaynParticlesPacket with their coordinates to clients within radius 32.0. setCharging
 * records or clears a player's UUID in a shared static map. Each server-player tick consults that
 * map, drops the entry once the sword is no longer held, and otherwise sends when f_19797_ is a
 * multiple of 3.
 */
package com.brisabex.event;

import com.brisabex.item.LostvayneSwordItem;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SpawnLostvaynParticlesPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Lostvayne Particle Handler
 * Spawns particles while the player is charging with the Lostvayne sword.
 */
public class LostvaynParticleHandler {
    
    /**
     * Only true is ever stored, because false removes the key, so a UUID's presence alone means
     * charging.
     */
    private static final Map<UUID, Boolean> chargingPlayers = new HashMap<>();
    private static final int PARTICLE_INTERVAL = 3; // Every 3 ticks
    private static final double VISIBILITY_RADIUS = 32.0;
    
    public static void setCharging(UUID uuid, boolean isCharging) {
        if (isCharging) {
            chargingPlayers.put(uuid, true);
        } else {
            chargingPlayers.remove(uuid);
        }
    }
    
    public static boolean isCharging(UUID uuid) {
        // UUIDs that are not in the map read as false.
        return chargingPlayers.getOrDefault(uuid, false);
    }
    
    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        
        UUID uuid = player.m_20148_();
        if (!isCharging(uuid)) return;
        
        // Check if still holding Lostvayne
        if (!LostvayneSwordItem.isHoldingLostvayne(player)) {
            // Once the sword is let go, charging stays off even if it is picked up again, until
            // setCharging(uuid, true) is called.
            chargingPlayers.remove(uuid);
            return;
        }
        
        // Only spawn particles on interval
        if (player.f_19797_ % PARTICLE_INTERVAL != 0) return;
        
        // Spawn particles via packet
        Vec3 pos = player.m_20182_();
        // Reached only when f_19797_ % 3 == 0, so 9 sends while 10 and 11 do not.
        SpawnLostvaynParticlesPacket packet = new SpawnLostvaynParticlesPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        NNTPacketHandler.sendToNearby(packet, serverLevel, pos, VISIBILITY_RADIUS);
    }
}
