/*
 * Handles the player lifecycle on the Forge event bus. It attaches magic power, stats and quest
 * capabilities to every Player, then reads them on server ticks, login, death, clone and logout,
 * and pushes SyncPlayerDataPacket and SyncQuestsPacket through NNTPacketHandler. Whether a race is
 * selected decides the flow: without one, only stats are synced (with a null magic power) and no
 * story chapter is unlocked. With one, quest objectives are fed and
 * QuestEventHandler.checkAndCompleteQuests finishes quests. Clone copies each capability by an NBT
 * round-trip, and logout clears per-UUID state held by several static managers.
 */
package com.brisabex.event;

import com.brisabex.ability.AbilityCooldownManager;
import com.brisabex.ability.impl.FairyFlightAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuests;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.network.packets.SyncQuestsPacket;
import com.brisabex.quest.QuestObjectiveType;
import com.brisabex.quest.StoryQuestRegistry;
import com.brisabex.transformation.TransformationManager;
import com.brisabex.ui.TitleManager;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Eventos de ciclo de vida do jogador.
 */
public class PlayerEventHandler {

    // ═══════════════════════════════════════════════════════════════════════
    // 1. Attach Capabilities
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> e) {
        // The pattern match both filters out non-player entities and binds the player used by the
        // three presence checks below.
        if (!(e.getObject() instanceof Player player)) return;

        // Each provider is added only when the player does not already expose that capability, so
        // a second attach pass does not stack duplicates; stats and quests repeat the same guard.
        if (!player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).isPresent()) {
            e.addCapability(MagicPowerProvider.ID, new MagicPowerProvider());
        }
        if (!player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).isPresent()) {
            e.addCapability(PlayerStatsProvider.ID, new PlayerStatsProvider());
        }
        if (!player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).isPresent()) {
            e.addCapability(PlayerQuestsProvider.ID, new PlayerQuestsProvider());
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 2. Player Tick — cooldowns, objetivos e sync enquanto a raça não foi escolhida
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent e) {
        // Only ServerPlayer instances pass, so cooldowns and quest checks never run for other
        // living entities.
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;

        // Cooldowns are ticked before the once-per-second gate, so they advance on every call for
        // this UUID while everything below runs only one call in twenty.
        AbilityCooldownManager.tick(player.m_20148_());

        // Executa somente a cada 20 ticks (1s)
        if (player.f_19797_ % 20 != 0) return;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {

            // Força sync periódico se raça não escolhida
            if (!stats.isRaceSelected() && player.f_19797_ % 60 == 0) {
                // Because the outer gate already requires a multiple of 20, this fires only at
                // tick counts divisible by 60, such as 60 or 120. At 20 or 40, a player with no
                // race falls through to the quest update below. The null first argument sends
                // stats without magic power data.
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(null, stats), player);
                // Returning here skips the quest update for this pass only.
                return;
            }

            // Atualiza missões de objetivo
            player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                // Level and power level are written under the fixed keys "level" and
                // "power_level", which objectives of these types must use.
                quests.setObjectiveIfGreater(QuestObjectiveType.REACH_LEVEL, "level", stats.getLevel());
                // Clamping before the cast stops a large power level from wrapping. For example,
                // 3000000000 becomes 2147483647 instead of a negative int.
                quests.setObjectiveIfGreater(QuestObjectiveType.REACH_POWER_LEVEL, "power_level",
                        (int) Math.min(stats.getPowerLevel(), Integer.MAX_VALUE));
                // This completes any active quest whose objectives are now all met, grants its
                // rewards and resyncs the client.
                QuestEventHandler.checkAndCompleteQuests(player);
            });
        });
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 3. Login — sincroniza dados e missões com o cliente
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // A player without a race gets a stats-only sync and skips the story unlock.
            if (!stats.isRaceSelected()) {
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(null, stats), player);
            } else {
                // The full sync is sent only when the magic power capability is present, since the
                // packet takes both objects.
                player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
                        NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), player));
                // Desbloqueia capítulo 1 se não estiver nem ativo nem concluído
                player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                    String firstId = StoryQuestRegistry.getFirstChapterId();
                    // A null first id means the registry has no first chapter, so nothing is
                    // unlocked. An active or completed first chapter is left alone, so repeated
                    // logins never unlock it twice.
                    if (firstId != null && !quests.isActive(firstId) && !quests.isCompleted(firstId)) {
                        quests.unlockFirstStoryQuest(stats.getRace().id);
                    }
                });
            }
        });

        // Quests are synced for every server player whatever the race. Running after the block
        // above means a chapter just unlocked is already in the NBT sent.
        player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
            CompoundTag tag = new CompoundTag();
            quests.saveToNBT(tag);
            NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(tag), player);
        });
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 4. Morte — exibe título de morte e anuncia no chat
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer deadPlayer)) return;
        // The title is shown before the chat line is built, and only for server players.
        TitleManager.showDeathTitle(deadPlayer);

        // The killer's display name is used when m_7639_ of the source is non-null; otherwise the
        // text from m_19385_ of the source stands in, so the message always names something.
        String killerName = e.getSource().m_7639_() != null
                ? e.getSource().m_7639_().m_5446_().getString() : e.getSource().m_19385_();

        // The announcement is broadcast through the server, with § codes colouring the prefix, the
        // victim's name and the killer.
        deadPlayer.m_20194_().m_6846_().m_240416_(
                Component.m_237113_("§6[NNT] §c" + deadPlayer.m_36316_().getName()
                + " §fPerdeu contra §4" + killerName), false);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 5. Clone de dados ao respawnar/visitar End
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Copia as capabilities do jogador original para o clone e sincroniza
     * o cliente quando o clone é um jogador do servidor.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone e) {
        Player original = e.getOriginal();
        Player clone    = e.getEntity();

        // Revive caps do original para leitura
        original.reviveCaps();
        // reviveCaps makes the original's capabilities readable for the copy. The finally block
        // invalidates them again even if a load or a send throws.
        try {
            // Copia Magic Power
            original.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(oldPower ->
                clone.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(newPower -> {
                    // Magic power is copied by saving into a fresh tag and loading it on the
                    // clone. This relies on loadFromNBT reading back exactly what saveToNBT
                    // writes; stats and quests use the same round-trip.
                    CompoundTag tag = new CompoundTag();
                    oldPower.saveToNBT(tag);
                    newPower.loadFromNBT(tag);
                })
            );

            // Copia Player Stats
            original.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(oldStats ->
                clone.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(newStats -> {
                    CompoundTag tag = new CompoundTag();
                    oldStats.saveToNBT(tag);
                    // Attributes are re-applied from the copied stats, and only for a ServerPlayer
                    // clone, because PlayerAttributeApplier.applyAll takes one.
                    newStats.loadFromNBT(tag);

                    // Re-aplica atributos no clone
                    if (clone instanceof ServerPlayer sp)
                        PlayerAttributeApplier.applyAll(sp, newStats);
                })
            );

            // Copia Player Quests
            original.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(oldQuests ->
                clone.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(newQuests -> {
                    CompoundTag tag = new CompoundTag();
                    oldQuests.saveToNBT(tag);
                    newQuests.loadFromNBT(tag);
                })
            );

            // Sincroniza ao cliente SOMENTE se estiver no servidor
            if (clone instanceof ServerPlayer sc) {
                // This runs after all three copies, so the client receives the clone's copied
                // values. The data packet is sent only when both magic power and stats exist on
                // the clone.
                clone.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
                    clone.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(st ->
                        NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, st), sc))
                );
                // Quest NBT is sent on its own packet, independent of the data sync above.
                clone.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(q -> {
                    CompoundTag tag = new CompoundTag();
                    q.saveToNBT(tag);
                    NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(tag), sc);
                });
            }
        } finally {
            original.invalidateCaps();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 6. Logout — limpa tracking in-game e cooldowns de habilidades
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Limpa o tracker de kills, cooldowns e outros estados transitórios do jogador.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        // The UUID is the key every tracker below is cleared by, so per-player state does not
        // outlive the session.
        UUID id = player.m_20148_();
        CombatEventHandler.clearPlayerKillTracker(id);
        AbilityCooldownManager.clear(id);
        TransformationManager.clearToggleTracker(id);
        FairyFlightAbility.FairyFlightTracker.clearFlight(id);
        TitleManager.clearPlayer(id);
    }
}
