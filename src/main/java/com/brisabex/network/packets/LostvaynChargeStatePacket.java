/*
 * Carries one boolean from the sender to the server and records it in AuraParticleHandler under
 * the sender's m_20148_() key. It makes no capability or item checks, and a packet without a
 * sender is ignored.
 */
package com.brisabex.network.packets;

import com.brisabex.event.AuraParticleHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: informa o servidor se o cliente está ou não a carregar energia mágica.
 */
public class LostvaynChargeStatePacket {

    private final boolean charging;

    public LostvaynChargeStatePacket(boolean charging) {
        this.charging = charging;
    }

    public static void encode(LostvaynChargeStatePacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.charging);
    }

    public static LostvaynChargeStatePacket decode(FriendlyByteBuf buf) {
        return new LostvaynChargeStatePacket(buf.readBoolean());
    }

    public static void handle(LostvaynChargeStatePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Both true and false are forwarded, so this packet can start charging as well as stop
            // it. LostvayneClonesPacket, by contrast, only resets it to false before firing.
            AuraParticleHandler.setCharging(player.m_20148_(), pkt.charging);
        });
        ctx.get().setPacketHandled(true);
    }
}
