/*
 * Groups a quest's rewards: a point amount, item stacks and ability ids. The constructor keeps the
 * given list references as they are. Builder starts from 0 points and empty lists, and each call
 * adds to or sets one part before build.
 */
package com.brisabex.quest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Define os prêmios de uma quest ao ser completada.
 */
public class QuestReward {

    public final int tp;                         // Pontos recebidos
    public final List<ItemStack> items;          // Itens recebidos
    public final List<String> unlockedAbilities; // IDs de habilidades desbloqueadas

    public QuestReward(int tp, List<ItemStack> items, List<String> unlockedAbilities) {
        this.tp = tp;
        this.items = items;
        this.unlockedAbilities = unlockedAbilities;
    }

    // ─── Builder ─────────────────────────────────────────────────────────────

    public static class Builder {
        private int tp = 0;
        private List<ItemStack> items = new ArrayList<>();
        private List<String> abilities = new ArrayList<>();

        public Builder tp(int amount) {
            this.tp = amount;
            return this;
        }

        public Builder item(ItemStack stack) {
            this.items.add(stack);
            return this;
        }

        public Builder ability(String key) {
            this.abilities.add(key);
            return this;
        }

        public QuestReward build() {
            // The builder's own lists are handed over without copying. Calling item or ability on
            // the same builder after build therefore also changes the reward it already built.
            return new QuestReward(tp, items, abilities);
        }
    }
}
