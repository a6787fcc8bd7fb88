/*
 * Tracks one objective: a target id, a required count, a current count held at or below that
 * requirement, and a completed flag. increment and setAmount both cap the count and set the flag
 * once the requirement is reached, and neither ever sets the flag back to false. Saved state can
 * either build a new objective (loadFromNBT) or be copied onto an existing one (restoreFromNBT).
 */
package com.brisabex.quest;

import net.minecraft.nbt.CompoundTag;

/**
 * Representa um objetivo individual dentro de uma quest.
 */
public class QuestObjective {

    public final QuestObjectiveType type;
    public final String targetId;       // Raça alvo, NPC id, item id, etc.
    public final int requiredAmount;    // Quantidade necessária
    private int currentAmount;
    private boolean completed;

    public QuestObjective(QuestObjectiveType type, String targetId, int requiredAmount) {
        this.type = type;
        this.targetId = targetId;
        this.requiredAmount = requiredAmount;
        this.currentAmount = 0;
        this.completed = false;
    }

    /**
     * Incrementa o progresso do objetivo.
     */
    public void increment(int amount) {
        // Once the objective is complete, further increments change nothing.
        if (completed) return;
        // For example, with required 5, current 4 and amount 3, min(7, 5) gives 5, so completed
        // becomes true.
        currentAmount = Math.min(currentAmount + amount, requiredAmount);
        if (currentAmount >= requiredAmount) {
            completed = true;
        }
    }

    /**
     * Define diretamente o progresso.
     */
    public void setAmount(int amount) {
        // There is no completed guard here. Lowering the amount after completion, for example
        // setAmount(2), leaves completed true while current drops to 2.
        this.currentAmount = Math.min(amount, requiredAmount);
        if (currentAmount >= requiredAmount) {
            completed = true;
        }
    }

    public int getCurrentAmount() { return currentAmount; }
    public int getRequiredAmount() { return requiredAmount; }
    public boolean isCompleted() { return completed; }

    /**
     * Retorna o progresso como fração (0 a 1).
     */
    public float getProgress() {
        // With a requirement of 0 this avoids dividing by zero and reports the objective as fully
        // done.
        if (requiredAmount == 0) return 1.0f;
        // For example, 3 of 4 gives 0.75.
        return (float) currentAmount / requiredAmount;
    }

    /**
     * Retorna texto legível do progresso.
     */
    public String getProgressText() {
        return currentAmount + " / " + requiredAmount;
    }

    // ─── NBT Serialization ───────────────────────────────────────────────────

    public void saveToNBT(CompoundTag tag) {
        tag.m_128359_("type", type.name());
        tag.m_128359_("targetId", targetId);
        tag.m_128405_("required", requiredAmount);
        tag.m_128405_("current", currentAmount);
        tag.m_128379_("completed", completed);
    }

    public static QuestObjective loadFromNBT(CompoundTag tag) {
        QuestObjective obj = new QuestObjective(
                QuestObjectiveType.valueOf(tag.m_128461_("type")),
                tag.m_128461_("targetId"),
                tag.m_128451_("required")
        );
        // The fields are assigned directly, so the saved current value is not capped by
        // requiredAmount.
        obj.currentAmount = tag.m_128451_("current");
        obj.completed = tag.m_128471_("completed");
        return obj;
    }

    public void restoreFromNBT(CompoundTag tag) {
        // Only the progress is replaced. Type, target and required amount keep their constructed
        // values.
        this.currentAmount = tag.m_128451_("current");
        this.completed = tag.m_128471_("completed");
    }
}
