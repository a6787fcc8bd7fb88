/*
 * Turns game events into quest progress and completes finished quests. A once-per-second server
 * tick writes level and power into objectives. A kill by a server player increments KILL_ENTITY
 * under the victim's entity type id, and interacting with an entity whose type key has m_135827_
 * equal to "brisabex" increments TALK_TO_NPC. Every path ends in checkAndCompleteQuests, which is
 * static and also called from PlayerEventHandler. It completes each ready quest, grants tp,
 * abilities and items, advances the story chapter chain and syncs stats and quest NBT to the
 * client.
 */
package com.brisabex.event;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuests;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.network.packets.SyncQuestsPacket;
import com.brisabex.quest.Quest;
import com.brisabex.quest.QuestObjectiveType;
import com.brisabex.quest.QuestRegistry;
import com.brisabex.quest.StoryQuestRegistry;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Detecção de objetivos de Historinhas & Missões via eventos do jogo.
 */
public class QuestEventHandler {

    // ═══════════════════════════════════════════════════════════════════════
    // Verificação periódica de objetivos de nível/poder
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        // The tick count modulo 20 lets only one call in twenty through; for example, 40 continues
        // and 41 returns.
        if (player.f_19797_ % 20 != 0) return; // verifica a cada 1s

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats ->
            player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                quests.setObjectiveIfGreater(QuestObjectiveType.REACH_LEVEL, "level", stats.getLevel());
                // Power level is clamped to Integer.MAX_VALUE before the int cast so it cannot
                // wrap negative.
                quests.setObjectiveIfGreater(QuestObjectiveType.REACH_POWER_LEVEL, "power_level",
                        (int) Math.min(stats.getPowerLevel(), Integer.MAX_VALUE));
                checkAndCompleteQuests(player);
            })
        );
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Kill de entidade — objetivos KILL_ENTITY
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent e) {
        // The credited player is the source's m_7639_; deaths with no ServerPlayer behind them add
        // no progress. Any living entity counts, including other players.
        if (!(e.getSource().m_7639_() instanceof ServerPlayer player)) return;

        // The registry key's toString gives the namespace:path form, such as "minecraft:zombie",
        // so KILL_ENTITY objectives must use that full form.
        String entityId = ForgeRegistries.ENTITY_TYPES.getKey(e.getEntity().m_6095_()).toString();
        player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
            quests.incrementObjective(QuestObjectiveType.KILL_ENTITY, entityId, 1);
            checkAndCompleteQuests(player);
        });
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Conversa com NPC do mod — objetivos TALK_TO_NPC
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;

        ResourceLocation npcId = ForgeRegistries.ENTITY_TYPES.getKey(e.getTarget().m_6095_());
        // Unregistered types yield a null key and are ignored, as are types whose m_135827_ is not
        // "brisabex". The objective key is then only m_135815_ of the key, without the namespace.
        if (npcId == null || !npcId.m_135827_().equals("brisabex")) return;
        player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
            quests.incrementObjective(QuestObjectiveType.TALK_TO_NPC, npcId.m_135815_(), 1);
            checkAndCompleteQuests(player);
        });
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Verificação e conclusão de missões
    // ═══════════════════════════════════════════════════════════════════════

    public static void checkAndCompleteQuests(ServerPlayer player) {
        player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests ->
            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {

                // Ready quests are gathered first, so the active-quest map is not being iterated
                // while completeQuest runs on it.
                ArrayList<Quest> toComplete = new ArrayList<>();
                for (Quest q : quests.getActiveQuests().values()) {
                    if (q.allObjectivesComplete()) toComplete.add(q);
                }

                for (Quest q : toComplete) {
                    boolean completed = quests.completeQuest(q.id);
                    // A false result skips all rewards and messages for that quest, so rewards are
                    // granted only when completeQuest reports success.
                    if (!completed) continue;

                    // Zero or negative tp rewards add nothing, though the messages below still
                    // show the value.
                    if (q.reward.tp > 0) stats.addTp(q.reward.tp);
                    for (String abilityId : q.reward.unlockedAbilities) {
                        stats.unlockAbility(abilityId);
                        player.m_213846_(Component.m_237110_(
                            "brisabex.quest.ability_unlocked", abilityId));
                    }
                    for (ItemStack item : q.reward.items) {
                        // A copy is given so the quest's stored stack is never handed out itself.
                        // When item.m_41619_() is true the branch is skipped; when m_36356_
                        // rejects the copy, it goes to m_36176_ instead.
                        ItemStack reward = item.m_41777_();
                        if (!item.m_41619_() && !player.m_36356_(reward)) player.m_36176_(reward, false);
                    }

                    if (StoryQuestRegistry.isStoryQuest(q.id)) {
                        String nextId = StoryQuestRegistry.getNextChapterId(q.id);
                        if (nextId != null) {
                            // The next chapter is unlocked with the player's race id, and the
                            // message gets its chapter number, the total chapter count and a
                            // readable name.
                            quests.unlockNextStoryQuest(q.id, stats.getRace().id);
                            player.m_213846_(Component.m_237110_(
                                "brisabex.quest.chapter_unlocked",
                                StoryQuestRegistry.getChapterNumber(nextId),
                                StoryQuestRegistry.getTotalChapters(),
                                getStoryChapterName(nextId)));
                        } else {
                            // A story quest with no next chapter ends the chain, so the
                            // story-completed message is sent instead.
                            player.m_213846_(
                                Component.m_237115_("brisabex.quest.story_completed"));
                        }
                        // The chapter-completed line follows the unlock or finish message in both
                        // cases and carries the quest's tp reward.
                        int chapter = StoryQuestRegistry.getChapterNumber(q.id);
                        player.m_213846_(
                            Component.m_237110_("brisabex.quest.chapter_completed",
                                chapter, q.reward.tp));
                    } else {
                        // Non-story quests get a message with the translated title and tp amount.
                        player.m_213846_(
                            Component.m_237110_("brisabex.quest.npc_completed",
                                Component.m_237115_(q.titleKey), q.reward.tp));
                    }

                    // Level objectives are refreshed against the current level, then the client is
                    // synced once per completed quest; completing two quests in one pass sends two
                    // pairs of packets.
                    quests.syncLevelObjectives(stats.getLevel());
                    syncToClient(player, stats, quests);
                }
            })
        );
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Helpers
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Retorna o nome legível do capítulo pelo questId.
     */
    private static String getStoryChapterName(String questId) {
        // An unknown quest id returns the id itself. Three known title keys map to fixed chapter
        // names, and any other key is returned unchanged.
        Quest q = QuestRegistry.getById(questId);
        if (q == null) return questId;
        return switch (q.titleKey) {
            case "quest.main_01.title" -> "O Despertar";
            case "quest.main_02.title" -> "O Poder Verdadeiro";
            case "quest.main_03.title" -> "O Reino de Liones";
            default -> q.titleKey;
        };
    }

    /**
     * Stats reach the client only when the magic power capability exists, because the packet takes
     * both, while quest NBT is always sent.
     */
    private static void syncToClient(ServerPlayer player, PlayerStats stats, PlayerQuests quests) {
        player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
            NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), player)
        );
        CompoundTag tag = new CompoundTag();
        quests.saveToNBT(tag);
        NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(tag), player);
    }
}
