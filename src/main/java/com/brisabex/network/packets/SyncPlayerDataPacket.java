/*
 * Ships a player's MagicPower and PlayerStats to the client as two NBT tags plus a flag. On the
 * client they are loaded into the local player's capabilities, and RaceSelectionScreen may be
 * opened. The first constructor builds the tags on the sending side, and the second rebuilds the
 * packet from decoded values. encode and decode must keep the order mpTag, statsTag, flag.
 */
package com.brisabex.network.packets;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.client.gui.RaceSelectionScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncPlayerDataPacket {

    private CompoundTag mpTag;
    private CompoundTag statsTag;
    private boolean openRaceScreen;

    /**
     * A null mp or stats leaves its tag as a fresh CompoundTag, and a null stats leaves
     * openRaceScreen false.
     */
    public SyncPlayerDataPacket(MagicPower mp, PlayerStats stats) {
        mpTag    = new CompoundTag();
        statsTag = new CompoundTag();
        if (mp != null) mp.saveToNBT(mpTag);
        if (stats != null) {
            stats.saveToNBT(statsTag);
            // The screen is requested whenever the stats report that no race has been selected
            // yet.
            openRaceScreen = !stats.isRaceSelected();
        }
    }

    public SyncPlayerDataPacket(CompoundTag mpTag, CompoundTag statsTag,
                                boolean openRaceScreen) {
        this.mpTag           = mpTag;
        this.statsTag        = statsTag;
        this.openRaceScreen  = openRaceScreen;
    }

    public static void encode(SyncPlayerDataPacket pkt, FriendlyByteBuf buf) {
        buf.m_130079_(pkt.mpTag);
        buf.m_130079_(pkt.statsTag);
        buf.writeBoolean(pkt.openRaceScreen);
    }

    public static SyncPlayerDataPacket decode(FriendlyByteBuf buf) {
        return new SyncPlayerDataPacket(
            buf.m_130260_(),
            buf.m_130260_(),
            buf.readBoolean()
        );
    }

    public static void handle(SyncPlayerDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            var mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            // Without a local player the whole update is dropped, including the screen request.
            if (player == null) return;

            // A null tag, or one for which m_128456_ returns true, is skipped, so that capability
            // keeps its current values.
            if (pkt.mpTag != null && !pkt.mpTag.m_128456_()) {
                player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP)
                      .ifPresent(cap -> cap.loadFromNBT(pkt.mpTag));
            }

            if (pkt.statsTag != null && !pkt.statsTag.m_128456_()) {
                player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP)
                      .ifPresent(cap -> cap.loadFromNBT(pkt.statsTag));
            }

            // Checking f_91080_ first stops repeated syncs from creating a new RaceSelectionScreen
            // each time one arrives while that screen is already shown.
            if (pkt.openRaceScreen && !(Minecraft.m_91087_().f_91080_ instanceof RaceSelectionScreen)) {
                Minecraft.m_91087_().m_91152_(new RaceSelectionScreen());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
