/*
 * Lets a client ask the server to move its player next to a named NPC, with a per-player cooldown
 * of COOLDOWN_TICKS measured against m_46467_. The server looks the NPC up through
 * NpcLocationManager and picks a destination near it. It plays particles at the start and end
 * points and a sound, then records the time and reports back with a translated chat message.
 */
package com.brisabex.network.packets;

import com.brisabex.world.NpcLocationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class TeleportToNpcPacket {

    private static final int COOLDOWN_TICKS = 200;
    /**
     * Keyed by player UUID and shared by every handled packet, so the cooldown carries over
     * between requests. It is only written after a successful teleport.
     */
    private static final Map<UUID, Long> lastTeleport = new HashMap<>();

    private final String npcKey;

    public TeleportToNpcPacket(String npcKey) {
        this.npcKey = npcKey;
    }

    public static void encode(TeleportToNpcPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.npcKey);
    }

    public static TeleportToNpcPacket decode(FriendlyByteBuf buf) {
        return new TeleportToNpcPacket(buf.m_130277_());
    }

    public static void handle(TeleportToNpcPacket pkt,
            Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            long now = player.m_9236_().m_46467_();
            Long lastTime = lastTeleport.get(player.m_20148_());
            // A player with no entry has not teleported through this class yet and skips the
            // check.
            if (lastTime != null && now - lastTime < COOLDOWN_TICKS) {
                // remaining cooldown converted from ticks to seconds
                long secondsLeft = (COOLDOWN_TICKS - (now - lastTime) + 19) / 20;
                player.m_213846_(Component.m_237110_(
                        "brisabex.message.teleport_cooldown",
                        secondsLeft));
                ctx.get().setPacketHandled(true);
                return;
            }

            ServerLevel level = player.m_284548_();

            Entity npc = NpcLocationManager.findNpc(level,
                    pkt.npcKey);

            // An unknown key, or an NPC not found in this level, ends the request without starting
            // the cooldown.
            if (npc == null) {
                player.m_213846_(Component.m_237110_(
                        "brisabex.message.teleport_not_found",
                        NpcLocationManager.getDisplayName(pkt.npcKey)));
                ctx.get().setPacketHandled(true);
                return;
            }

            Vec3 dest = NpcLocationManager.getSafePositionNear(npc);

            // This burst is sent at the current position before the move, so it marks where the
            // player left from.
            level.m_8767_(
                    ParticleTypes.f_123760_,
                    player.m_20185_(), player.m_20186_() + 1,
                    player.m_20189_(),
                    30, 0.3, 0.5, 0.3, 0.1);

            player.m_6021_(dest.f_82479_, dest.f_82480_,
                    dest.f_82481_);

            level.m_8767_(
                    ParticleTypes.f_123810_,
                    dest.f_82479_, dest.f_82480_ + 1,
                    dest.f_82481_,
                    20, 0.3, 0.5, 0.3, 0.05);

            level.m_6263_(null, dest.f_82479_,
                    dest.f_82480_, dest.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS,
                    1.0f, 1.2f);

            // now was read before the move, so the cooldown counts from the start of this request.
            lastTeleport.put(player.m_20148_(), now);

            player.m_213846_(Component.m_237110_(
                    "brisabex.message.teleport_success",
                    NpcLocationManager.getDisplayName(pkt.npcKey)));
        });
        ctx.get().setPacketHandled(true);
    }
}
