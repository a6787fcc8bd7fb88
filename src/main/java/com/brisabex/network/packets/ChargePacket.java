package com.brisabex.network.packets;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.event.AuraParticleHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: cliente informa que começou/parou de carregar energia mágica.
 * Atualiza o estado no servidor.
 */
public class ChargePacket {

    private final boolean charging;

    public ChargePacket(boolean charging) {
        this.charging = charging;
    }

    public static void encode(ChargePacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.charging);
    }

    public static ChargePacket decode(FriendlyByteBuf buf) {
        return new ChargePacket(buf.readBoolean());
    }

    public static void handle(ChargePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Guarda estado no servidor
            player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // Both start and stop are stored on the magic-power capability.
                mp.setCharging(pkt.charging);
            });
            // Se parou de carregar, limpa o estado de carga no AuraParticleHandler
            if (!pkt.charging) {
                AuraParticleHandler.setCharging(player.m_20148_(), false);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
