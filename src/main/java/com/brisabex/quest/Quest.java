/*
 * Holds one quest's fixed definition (text keys, giver, objectives, reward, required race and
 * prerequisite quest id) together with a mutable status that starts as LOCKED. Progress lives in
 * the QuestObjective objects, and allObjectivesComplete only reports on them without changing the
 * status. saveToNBT writes the id, the status name and one tag per objective marked with its list
 * position. loadProgressFromNBT copies that saved progress back onto objectives that already
 * exist, so the quest must be built with the same objective list before loading.
 */
package com.brisabex.quest;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Implementação concreta de uma quest.
 * Armazena objetivos, prêmios e gerencia status de progresso.
 */
public class Quest {

    public final String id;
    public final String titleKey;       // Translation key
    public final String descriptionKey; // Translation key
    public final String giver;          // NPC id que fornece a quest
    public final List<QuestObjective> objectives;
    public final QuestReward reward;
    public final String requiredRace;
    public final String prerequisiteQuestId;

    private QuestStatus status;

    public Quest(String id, String titleKey, String descriptionKey,
                 String giver, List<QuestObjective> objectives, QuestReward reward,
                 String requiredRace, String prerequisiteQuestId) {
        this.id = id;
        this.titleKey = titleKey;
        this.descriptionKey = descriptionKey;
        this.giver = giver;
        this.objectives = objectives;
        this.reward = reward;
        this.requiredRace = requiredRace;
        this.prerequisiteQuestId = prerequisiteQuestId;
        // Every new quest starts locked, and only setStatus moves it to another state.
        this.status = QuestStatus.LOCKED;
    }

    public QuestStatus getStatus() { return status; }
    public void setStatus(QuestStatus status) { this.status = status; }

    public boolean isCompleted() { return status == QuestStatus.COMPLETED; }
    public boolean isActive() { return status == QuestStatus.ACTIVE; }
    public boolean isLocked() { return status == QuestStatus.LOCKED; }

    /**
     * Verifica se todos os objetivos foram concluídos.
     */
    public boolean allObjectivesComplete() {
        // allMatch is true for an empty list, so a quest with no objectives counts as fully
        // complete.
        return objectives.stream().allMatch(QuestObjective::isCompleted);
    }

    // ─── Serializable state ──────────────────────────────────────────────────

    /**
     * Salva o progresso atual em NBT.
     */
    public void saveToNBT(CompoundTag tag) {
        tag.m_128359_("id", id);
        tag.m_128359_("status", status.name());

        // Salva progresso dos objetivos
        ListTag objList = new ListTag();
        for (int i = 0; i < objectives.size(); i++) {
            CompoundTag objTag = new CompoundTag();
            objectives.get(i).saveToNBT(objTag);
            // The position is saved with each entry so that loading matches each entry to an
            // objective by this index and not by the entry's order in the list.
            objTag.m_128405_("index", i);
            objList.add(objTag);
        }
        tag.m_128365_("objectives", objList);
    }

    /**
     * Restaura progresso de NBT.
     */
    public void loadProgressFromNBT(CompoundTag tag) {
        // valueOf throws if the saved text is not the name of a QuestStatus constant.
        this.status = QuestStatus.valueOf(tag.m_128461_("status"));

        ListTag objList = tag.m_128437_("objectives", 10);
        for (int i = 0; i < objList.size(); i++) {
            CompoundTag objTag = objList.m_128728_(i);
            int index = objTag.m_128451_("index");
            // Saved entries whose index is past the current objective count are skipped. For
            // example, if 3 objectives were saved and the quest now has 2, the entry with index 2
            // is ignored.
            if (index < objectives.size()) {
                objectives.get(index).restoreFromNBT(objTag);
            }
        }
    }
}
