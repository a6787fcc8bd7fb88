/*
 * Forwards a transformation key chosen on the client to the server. There handle runs
 * TransformationManager.applyTransformation for the sending player on the main thread. The key
 * travels as a string and is passed on unchanged, and nothing is done when there is no sender.
 */
package com.brisabex.network.packets;

import com.brisabex.transformation.TransformationManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class TransformPacket {

    private final String transformKey;

    public TransformPacket(String transformKey) {
        this.transformKey = transformKey;
    }

    public static void encode(TransformPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.transformKey);
    }

    public static TransformPacket decode(FriendlyByteBuf buf) {
        return new TransformPacket(buf.m_130277_());
    }

    public static void handle(TransformPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            TransformationManager.applyTransformation(player, pkt.transformKey);
        });
        ctx.get().setPacketHandled(true);
    }
}
