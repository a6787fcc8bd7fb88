package com.brisabex.capability;

import com.brisabex.quest.Quest;
import com.brisabex.quest.QuestObjective;
import com.brisabex.quest.QuestObjectiveType;
import com.brisabex.quest.QuestRegistry;
import com.brisabex.quest.QuestStatus;
import com.brisabex.quest.StoryQuestRegistry;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Capability que gerencia todas as quests de um jogador.
 * Inclui quests ativas, concluídas e as quests do rei (King).
 */
public class PlayerQuests {

    /**
     * Insertion order is kept, so the active quest lists and the saved list follow the order in
     * which quests were accepted.
     */
    private final Map<String, Quest> activeQuests = new LinkedHashMap<>();
    private final Set<String> completedQuestIds = new HashSet<>();

    // ─── Quest Template Access ──────────────────────────────────────────────

    /**
     * Aceita uma quest e cria uma cópia limpa com progresso resetado.
     * Todo ID de quest aceito fica registrado como concluído quando finalizado.
     */
    public boolean acceptQuest(String questId, String playerRaceId) {
        // Já em progresso — não aceitar de novo
        if (activeQuests.containsKey(questId)) return false;
        // Já completou? Não pode repetir
        if (completedQuestIds.contains(questId)) return false;

        // Every rejection returns false, so a caller cannot tell which check failed. An id missing
        // from QuestRegistry is rejected too.
        Quest template = QuestRegistry.getById(questId);
        if (template == null) return false;

        // 1. Verificar race
        if (!template.requiredRace.equals("any") && !template.requiredRace.equals(playerRaceId)) {
            return false;
        }

        // 2. Verificar pré-requisito (quest anterior na cadeia)
        if (template.prerequisiteQuestId != null && !completedQuestIds.contains(template.prerequisiteQuestId)) {
            return false;
        }

        // Cria uma cópia fresca (objetivos com progresso 0)
        Quest fresh = QuestRegistry.createFreshCopy(questId);
        if (fresh == null) return false;

        fresh.setStatus(QuestStatus.ACTIVE);
        activeQuests.put(questId, fresh);
        return true;
    }

    public boolean completeQuest(String questId) {
        Quest quest = activeQuests.get(questId);
        // Only a quest with every objective complete moves from active to completed. Otherwise
        // nothing changes.
        if (quest != null && quest.allObjectivesComplete()) {
            quest.setStatus(QuestStatus.COMPLETED);
            activeQuests.remove(questId);
            completedQuestIds.add(questId);
            return true;
        }
        return false;
    }

    // ─── Progresso ───────────────────────────────────────────────────────────

    /** Incrementa progresso de objetivos em todas as quests ativas correspondentes */
    public void incrementObjective(QuestObjectiveType type, String targetId, int amount) {
        for (Quest quest : activeQuests.values()) {
            for (QuestObjective obj : quest.objectives) {
                // A target of "any" matches every targetId, and one event can advance objectives
                // in several active quests at once.
                if (obj.type == type && (obj.targetId.equals(targetId) || obj.targetId.equals("any"))
                        && !obj.isCompleted()) {
                    obj.increment(amount);
                }
            }
        }
    }

    // ─── Getters ─────────────────────────────────────────────────────────────

    public Map<String, Quest> getActiveQuests() { return activeQuests; }
    /**
     * This set, like the map from getActiveQuests, is returned live. Changes made through either
     * alter this player's state directly.
     */
    public Set<String> getCompletedQuestIds() { return completedQuestIds; }

    public boolean isCompleted(String id) { return completedQuestIds.contains(id); }
    public boolean isActive(String id) { return activeQuests.containsKey(id); }

    public Quest getActiveQuest(String id) { return activeQuests.get(id); }

    public List<Quest> getActiveMainQuests() {
        // Main quests are selected by giver "narrator", which is a different rule from the
        // story-chain check below.
        return activeQuests.values().stream().filter(q -> q.giver.equals("narrator")).toList();
    }

    /** Quests ativas que fazem parte da cadeia de quests principal do enredo */
    public List<Quest> getActiveStoryQuests() {
        return activeQuests.values().stream()
                .filter(q -> StoryQuestRegistry.isStoryQuest(q.id)).toList();
    }

    /**
     * Together with getActiveStoryQuests, this puts every active quest in exactly one of the two
     * lists.
     */
    public List<Quest> getActiveNpcQuests() {
        return activeQuests.values().stream()
                .filter(q -> !StoryQuestRegistry.isStoryQuest(q.id)).toList();
    }

    public List<Quest> getActiveKingQuests() {
        return activeQuests.values().stream().filter(q -> q.giver.equals("king")).toList();
    }

    // ─── Raça ────────────────────────────────────────────────────────────────

    public void onRaceChanged(String newRaceId) {
        // Remove quests ativas incompatíveis com a nova raça
        activeQuests.entrySet().removeIf(entry -> {
            // Dropped quests lose their progress, and completed ids are left untouched.
            String required = entry.getValue().requiredRace;
            return !required.equals("any") && !required.equals(newRaceId);
        });
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────

    public void saveToNBT(CompoundTag tag) {
        ListTag activeList = new ListTag();
        for (Quest q : activeQuests.values()) {
            CompoundTag qt = new CompoundTag();
            q.saveToNBT(qt);
            activeList.add(qt);
        }
        tag.m_128365_("activeQuests", activeList);

        ListTag completedList = new ListTag();
        for (String id : completedQuestIds) {
            CompoundTag ct = new CompoundTag();
            ct.m_128359_("id", id);
            completedList.add(ct);
        }
        tag.m_128365_("completedQuests", completedList);
    }

    public void loadFromNBT(CompoundTag tag) {
        // Clearing first makes a load replace the current state rather than merge into it.
        activeQuests.clear();
        completedQuestIds.clear();

        // 10 is the NBT compound type, matching how each entry was written in saveToNBT.
        ListTag completedList = tag.m_128437_("completedQuests", 10);
        for (int i = 0; i < completedList.size(); i++) {
            completedQuestIds.add(completedList.m_128728_(i).m_128461_("id"));
        }

        ListTag activeList = tag.m_128437_("activeQuests", 10);
        for (int i = 0; i < activeList.size(); i++) {
            CompoundTag qt = activeList.m_128728_(i);
            String id = qt.m_128461_("id");
            // Each quest is rebuilt from the registry using the "id" of its saved compound, and
            // then its progress is overlaid. Ids no longer in the registry are dropped silently.
            Quest fresh = QuestRegistry.createFreshCopy(id);
            if (fresh != null) {
                fresh.loadProgressFromNBT(qt);
                activeQuests.put(id, fresh);
            }
        }
    }

    /**
     * Define o progresso de um objetivo para um valor absoluto, somente se for maior
     * que o progresso atual (idempotente — seguro contra duplicação).
     */
    public void setObjectiveIfGreater(QuestObjectiveType type, String targetId, int value) {
        for (Quest quest : activeQuests.values()) {
            for (QuestObjective obj : quest.objectives) {
                // Unlike incrementObjective, this needs an exact targetId, so "any" targets are
                // not matched. Repeating the same value changes nothing.
                if (obj.type == type && obj.targetId.equals(targetId) && !obj.isCompleted()
                        && value > obj.getCurrentAmount()) {
                    obj.setAmount(value);
                }
            }
        }
    }

    // ─── StoryQuest Cadeia ────────────────────────────────────────────────────

    /**
     * Aceita automaticamente a primeira quest do enredo.
     */
    public void unlockFirstStoryQuest(String playerRaceId) {
        String firstId = StoryQuestRegistry.getFirstChapterId();
        if (firstId != null) {
            // acceptQuest's race and prerequisite checks still apply here, and its result is
            // ignored.
            acceptQuest(firstId, playerRaceId);
        }
    }

    /**
     * Aceita automaticamente a próxima quest do enredo após a conclusão de completedQuestId.
     * Não faz nada se não houver próxima quest ou se já estiver ativa/concluída.
     */
    public void unlockNextStoryQuest(String completedQuestId, String playerRaceId) {
        String nextId = StoryQuestRegistry.getNextChapterId(completedQuestId);
        if (nextId != null) {
            // If acceptQuest's checks fail, the next chapter is simply not started.
            acceptQuest(nextId, playerRaceId);
        }
    }

    /**
     * Sincroniza todos os objetivos do tipo REACH_LEVEL com o nível atual do jogador.
     */
    public void syncLevelObjectives(int currentLevel) {
        for (Quest quest : activeQuests.values()) {
            for (QuestObjective obj : quest.objectives) {
                if (obj.type == QuestObjectiveType.REACH_LEVEL && !obj.isCompleted()
                        && currentLevel > obj.getCurrentAmount()) {
                    // This only raises progress, so a lower level never undoes it.
                    obj.setAmount(currentLevel);
                }
            }
        }
    }
}
