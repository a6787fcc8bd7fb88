/*
 * Lets a player trade levels and TP for an ability on the server. The packet carries an ability id
 * and two cost ints, but handle prices the ability from COSTS by id. An id missing from COSTS is
 * dropped silently. Once every check passes, handle lowers level and TP, unlocks the ability,
 * tells the player and syncs stats back with a SyncPlayerDataPacket.
 */
package com.brisabex.network.packets;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class LearnAbilityPacket {

    /** Custo {nível, TP} de cada habilidade que os NPCs ensinam, como nos seus diálogos: o servidor usa estes, não os do cliente. */
    private static final Map<String, int[]> COSTS = Map.ofEntries(
        Map.entry("snatch", new int[] {4, 400}), Map.entry("zero_sign", new int[] {8, 800}), Map.entry("hunter_fest", new int[] {12, 1200}), Map.entry("immortal_body", new int[] {18, 1800}),
        Map.entry("gideon", new int[] {10, 800}), Map.entry("earthquake", new int[] {7, 600}), Map.entry("rapid_growth", new int[] {5, 400}), Map.entry("heavy_strike", new int[] {3, 200}),
        Map.entry("sunshine", new int[] {5, 500}), Map.entry("rhitta_slash", new int[] {10, 1000}), Map.entry("divine_sword", new int[] {18, 1800}), Map.entry("the_one", new int[] {25, 2500}),
        Map.entry("invasion", new int[] {5, 500}), Map.entry("nightmare_teller", new int[] {10, 1000}), Map.entry("blackout_arrow", new int[] {14, 1400}), Map.entry("herritt_bow", new int[] {20, 2000}),
        Map.entry("transpork", new int[] {2, 200}), Map.entry("snout_sense", new int[] {4, 400}), Map.entry("headbutt_charge", new int[] {6, 600}), Map.entry("purgatory_skin", new int[] {10, 1000}),
        Map.entry("fairy_flight", new int[] {5, 500}), Map.entry("disaster_nature", new int[] {3, 300}), Map.entry("disaster_wind", new int[] {8, 800}), Map.entry("disaster_full", new int[] {15, 1500}), Map.entry("chastiefol", new int[] {20, 2000}),
        Map.entry("full_counter", new int[] {3, 300}), Map.entry("hellblaze", new int[] {5, 500}), Map.entry("dragon_sin_mark", new int[] {8, 800}), Map.entry("assault_mode", new int[] {15, 1500}),
        Map.entry("perfect_cube", new int[] {10, 1000}), Map.entry("absolute_cancel", new int[] {15, 1500}), Map.entry("infinity", new int[] {22, 2200}), Map.entry("absolute_order", new int[] {30, 3000}));

    private final String abilityId;
    private final int costLevel;
    private final int costTp;

    public LearnAbilityPacket(String abilityId, int costLevel, int costTp) {
        this.abilityId = abilityId;
        this.costLevel = costLevel;
        this.costTp = costTp;
    }

    /**
     * Wire order is id, costLevel, costTp, and decode reads them in that same order.
     */
    public static void encode(LearnAbilityPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.abilityId);
        buf.writeInt(pkt.costLevel);
        buf.writeInt(pkt.costTp);
    }

    public static LearnAbilityPacket decode(FriendlyByteBuf buf) {
        return new LearnAbilityPacket(
            buf.m_130277_(),
            buf.readInt(),
            buf.readInt()
        );
    }

    public static void handle(LearnAbilityPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            int[] cost = COSTS.get(pkt.abilityId);
            // A missing sender and an unknown ability id both end here, with no message to the
            // player.
            if (player == null || cost == null) return;

            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {

                // Já tem a habilidade?
                if (stats.hasAbility(pkt.abilityId)) return;

                // Verifica nível
                if (stats.getLevel() < cost[0]) return;

                // Verifica TP
                if (stats.getTp() < cost[1]) return;

                // Desconta nível e TP
                int newLevel = stats.getLevel() - cost[0];
                // All checks run before any change, so a failed check leaves stats untouched. The
                // new level cannot drop below zero, because it was just checked to be at least
                // cost[0].
                stats.setLevel(newLevel);
                stats.addTp(-cost[1]);

                // Desbloqueia a habilidade
                stats.unlockAbility(pkt.abilityId);

                // The chat text shows the raw ability id and the amounts deducted, for example -10
                // nível(is), -800 TP for gideon.
                player.m_213846_(
                    Component.m_237113_("§6[NNT] §aHabilidade §e" + pkt.abilityId + " §aaprendida! §7(-" + cost[0] + " nível(is), -" + cost[1] + " TP)")
                );

                // Sincroniza com o cliente
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(null, stats), player);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
