/*
 * Global loot modifier that appends extra items to already generated loot, choosing the items and
 * their chances by a target string read from its data. Any other target leaves the loot untouched.
 */
package com.brisabex.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.brisabex.item.NNTItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class NNTLootModifier extends LootModifier {

    /**
     * Decodes the usual loot conditions plus a required string field "target"; data without that
     * field fails to decode.
     */
    public static final Codec<NNTLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst)
            .and(Codec.STRING.fieldOf("target").forGetter(m -> m.target))
            .apply(inst, NNTLootModifier::new));

    private final String target;

    public NNTLootModifier(LootItemCondition[] conditions, String target) {
        super(conditions);
        this.target = target;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Add items based on target
        float roll = context.m_230907_().m_188501_(); // 0.0 - 1.0

        // roll only decides the first check of each branch, and it is drawn even for an unknown
        // target. With roll 0.25 a dungeon chest gets a TP scroll but a village chest does not,
        // because 0.25 is not below 0.20.
        if ("dungeon".equals(target)) {
            // Dungeon chest loot
            if (roll < 0.35f) { // 35% chance for TP scroll
                generatedLoot.add(new ItemStack(NNTItems.TP_SCROLL.get(), 1));
            }
            // Fresh draws here keep the three dungeon chances independent of each other, so one
            // chest can gain all three items.
            if (context.m_230907_().m_188501_() < 0.15f) { // 15% chance for MP potion
                generatedLoot.add(new ItemStack(NNTItems.MP_POTION_SMALL.get(), 1));
            }
            if (context.m_230907_().m_188501_() < 0.05f) { // 5% chance for rare TP scroll
                generatedLoot.add(new ItemStack(NNTItems.TP_SCROLL_RARE.get(), 1));
            }
        } else if ("village".equals(target)) {
            // Village chest loot
            if (roll < 0.20f) { // 20% chance for TP scroll
                generatedLoot.add(new ItemStack(NNTItems.TP_SCROLL.get(), 1));
            }
        }

        // The incoming list is changed in place and returned, with the new items after the
        // existing ones.
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
