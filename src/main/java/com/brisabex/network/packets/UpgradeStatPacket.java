/*
 * Lets a client spend TP on one of six stats named by a short key, and answers with a full
 * player-data sync. On the server the matching upgrade method of PlayerStats runs. On success,
 * attributes are reapplied through PlayerAttributeApplier; otherwise the player gets a message
 * with the cost and current TP.
 */
package com.brisabex.network.packets;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.event.PlayerAttributeApplier;
import com.brisabex.network.NNTPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UpgradeStatPacket {

    private final String statKey;

    public UpgradeStatPacket(String statKey) {
        this.statKey = statKey;
    }

    public static void encode(UpgradeStatPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.statKey);
    }

    public static UpgradeStatPacket decode(FriendlyByteBuf buf) {
        return new UpgradeStatPacket(buf.m_130277_());
    }

    public static void handle(UpgradeStatPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(cap -> {
                // Keys are matched exactly, and any string other than the six listed counts as a
                // failed upgrade.
                boolean success = switch (pkt.statKey) {
                    case "str" -> cap.upgradeStrBalanced();
                    case "agi" -> cap.upgradeAgiBalanced();
                    case "vit" -> cap.upgradeVitBalanced();
                    case "mag" -> cap.upgradeMagBalanced();
                    case "end" -> cap.upgradeEndBalanced();
                    case "spi" -> cap.upgradeSpiBalanced();
                    default    -> false;
                };

                if (!success) {
                    // For an unrecognised key the cost shown is 0.
                    int cost = switch (pkt.statKey) {
                        case "str" -> cap.getUpgradeCostStr();
                        case "agi" -> cap.getUpgradeCostAgi();
                        case "vit" -> cap.getUpgradeCostVit();
                        case "mag" -> cap.getUpgradeCostMag();
                        case "end" -> cap.getUpgradeCostEnd();
                        case "spi" -> cap.getUpgradeCostSpi();
                        default    -> 0;
                    };
                    player.m_213846_(
                        Component.m_237113_("§c[NNT] TP insuficiente! Necessário: §e"
                            + cost + " TP §c| Você tem: §e" + cap.getTp() + " TP")
                    );
                }

                if (success) {
                    PlayerAttributeApplier.applyAll(player, cap);
                }
                // The sync goes out after both success and failure, so the client's TP and stats
                // are refreshed either way. It is skipped only when the player lacks
                // MAGIC_POWER_CAP.
                player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
                        NNTPacketHandler.sendToPlayer(
                                new SyncPlayerDataPacket(mp, cap), player));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
