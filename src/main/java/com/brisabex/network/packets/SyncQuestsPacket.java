/*
 * Sends a player's quest data to the client as one NBT tag. On the client's main thread it is
 * loaded into the local player's PLAYER_QUESTS_CAP capability.
 */
package com.brisabex.network.packets;

import com.brisabex.capability.PlayerQuestsProvider;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncQuestsPacket {

    private final CompoundTag tag;

    public SyncQuestsPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static void encode(SyncQuestsPacket pkt, FriendlyByteBuf buf) {
        buf.m_130079_(pkt.tag);
    }

    public static SyncQuestsPacket decode(FriendlyByteBuf buf) {
        return new SyncQuestsPacket(buf.m_130260_());
    }

    public static void handle(SyncQuestsPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            var mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;

            // The tag goes to loadFromNBT as decoded, with no emptiness check. When the capability
            // is absent, ifPresent does nothing.
            player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP)
                .ifPresent(cap -> cap.loadFromNBT(pkt.tag));
        });
        ctx.get().setPacketHandled(true);
    }
}
