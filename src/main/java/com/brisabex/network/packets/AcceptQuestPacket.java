/*
 * Carries a quest id from the sender to the server and tries to accept it there. decode must read
 * back exactly what encode wrote. handle runs its work on the main thread and reaches the stats
 * and quest capabilities one inside the other. On success it sends the sender the
 * brisabex.quest.accepted message, then a full quest sync.
 */
package com.brisabex.network.packets;

import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AcceptQuestPacket {

    private final String questId;

    public AcceptQuestPacket(String questId) {
        this.questId = questId;
    }

    public static void encode(AcceptQuestPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.questId);
    }

    public static AcceptQuestPacket decode(FriendlyByteBuf buf) {
        return new AcceptQuestPacket(buf.m_130277_());
    }

    public static void handle(AcceptQuestPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(pq -> {
                    // acceptQuest also receives the player's race id, so the same quest id can
                    // pass for one race and fail for another. If either capability is absent,
                    // nothing happens and no reply is sent.
                    boolean ok = pq.acceptQuest(pkt.questId, stats.getRace().id);
                    if (ok) {
                        player.m_213846_(Component.m_237115_("brisabex.quest.accepted"));
                        // Sincroniza quests atualizadas
                        var tag = new CompoundTag();
                        pq.saveToNBT(tag);
                        NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(tag), player);
                    }
                });
            });
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
