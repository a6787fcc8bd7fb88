/*
 * Sets the sender's race once, on the server, and runs the setup that follows from it. handle
 * skips everything when stats already report a race. Otherwise it stores the race, fills MP from
 * race.baseMagicPower, announces the choice and syncs player data. It then applies attribute
 * modifiers, unlocks and checks race quests, and syncs the quest list.
 */
package com.brisabex.network.packets;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.event.PlayerAttributeApplier;
import com.brisabex.event.QuestEventHandler;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.race.Race;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SelectRacePacket {

    private final String raceId;

    /**
     * Both constructors fill raceId, and this one takes it from a Race, so the wire always carries
     * a string.
     */
    public SelectRacePacket(Race race) {
        this.raceId = race.id;
    }

    public SelectRacePacket(String raceId) {
        this.raceId = raceId;
    }

    public static void encode(SelectRacePacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.raceId);
    }

    public static SelectRacePacket decode(FriendlyByteBuf buf) {
        return new SelectRacePacket(buf.m_130277_());
    }

    public static void handle(SelectRacePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Race race = Race.fromId(pkt.raceId);

            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                // This guard keeps the race fixed after the first selection, so repeated packets
                // do nothing and send no reply.
                if (stats.isRaceSelected()) return;

                stats.setRace(race);

                // Inicializa o MP com o valor base da raça
                player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                    // Max and current MP are both set to the base value, so a new character starts
                    // full: a base of 500 gives 500 of 500.
                    mp.setMaxMP(race.baseMagicPower);
                    mp.setCurrentMP(race.baseMagicPower);
                });

                // The race name is looked up under brisabex.race.<id>, inserted into the message
                // and styled with 0xFFDD00.
                player.m_213846_(Component.m_237110_("brisabex.message.race_selected",
                        Component.m_237115_("brisabex.race." + race.id).getString())
                        .m_130938_(s -> s.m_178520_(0xFFDD00)));

                // This sync reads MP again through orElse(null), and it goes out before attributes
                // and quests change.
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null), stats), player);

                // Aplica modificadores de atributo da raça
                PlayerAttributeApplier.applyAll(player, stats);

                // Desbloqueia quests iniciais conforme raça escolhida
                player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(pq -> {
                    pq.onRaceChanged(race.id);
                    pq.unlockFirstStoryQuest(race.id); // desbloqueia primeira quest narrativa da raça
                    // Tenta completar quests de seleção de raça no mesmo tick
                    QuestEventHandler.checkAndCompleteQuests(player);
                    // Sincroniza quests atualizadas
                    var qTag = new CompoundTag();
                    pq.saveToNBT(qTag);
                    NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(qTag), player);
                });
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
