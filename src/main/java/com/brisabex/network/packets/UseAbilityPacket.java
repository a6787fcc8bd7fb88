/*
 * Lets a client trigger the ability bound to a numbered slot, which the server resolves from the
 * player's race and unlocked abilities before syncing the player's data back. Both the stats and
 * the magic power capabilities must be present. If either is missing, the request does nothing and
 * sends no message.
 */
package com.brisabex.network.packets;

import com.brisabex.BrisaBex;
import com.brisabex.ability.Ability;
import com.brisabex.ability.AbilityRegistry;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UseAbilityPacket {

    /**
     * Sent as a four-byte int and passed to AbilityRegistry.getForSlot as received.
     */
    private final int slot;

    public UseAbilityPacket(int slot) {
        this.slot = slot;
    }

    public static void encode(UseAbilityPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.slot);
    }

    public static UseAbilityPacket decode(FriendlyByteBuf buf) {
        return new UseAbilityPacket(buf.readInt());
    }

    public static void handle(UseAbilityPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {

                    BrisaBex.LOGGER.debug("[UseAbility] Player={} Slot={}",
                            player.m_36316_().getName(), pkt.slot);

                    Ability ability = AbilityRegistry.getForSlot(
                            stats.getRace(), pkt.slot, stats.getUnlockedAbilities());

                    // With no ability for that slot, the player gets the no_ability message and no
                    // sync is sent.
                    if (ability == null) {
                        BrisaBex.LOGGER.debug("[UseAbility] Nenhuma habilidade no slot {} para raça {}",
                                pkt.slot, stats.getRace());
                        player.m_213846_(Component.m_237115_("brisabex.ability.no_ability"));
                        return;
                    }

                    BrisaBex.LOGGER.debug("[UseAbility] Executando '{}' para player={}",
                            ability.id, player.m_36316_().getName());

                    // execute receives the same stats and mp instances that are serialized next,
                    // so whatever it changes in them is what the client receives.
                    ability.execute(player, stats, mp);

                    NNTPacketHandler.sendToPlayer(
                            new SyncPlayerDataPacket(mp, stats), player);
                });
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
