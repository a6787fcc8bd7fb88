/*
 * Runs Forge's global loot modifiers over empty chest rolls with a hand-made random source and
 * lists the items they add. The scripted floats show which chance threshold each item has in
 * dungeon and village chests, and that the desert pyramid is untouched.
 */
package com.brisabex.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brisabex.Game;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The global loot modifiers read from the mod's data, run over chest loot rolls with scripted random numbers. */
class NNTLootModifierTest {

    /** The items the modifiers add to an empty roll of a table when the random source gives these floats. */
    private static List<String> roll(String table, float... floats) {
        Game.play();
        // A one-element array is the counter the anonymous source can change. Each float request
        // takes the next given float in order, and a request past the end throws, so the test
        // fails if a modifier draws more floats than given.
        int[] i = {0};
        RandomSource random = new RandomSource() {
            public boolean m_188499_() { return false; }
            public double m_188500_() { return 0; }
            public float m_188501_() { return floats[i[0]++]; }
            public int m_188503_(int bound) { return 0; }
            public double m_188583_() { return 0; }
        };
        ResourceLocation id = new ResourceLocation(table);
        // The input list is empty, so the result holds only the modifiers' additions.
        ObjectArrayList<ItemStack> loot = ForgeHooks.modifyLoot(id, new ObjectArrayList<>(), new LootContext(random, id));
        return loot.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).getPath()).collect(Collectors.toList());
    }

    @Test
    void dungeonAndVillageChestsGetTheModsItemsWithTheirChances() {
        // One float per item in order. Values just under 0.35, 0.15 and 0.05 add all three items,
        // while those exact values add nothing.
        assertEquals(List.of("tp_scroll", "mp_potion_small", "tp_scroll_rare"), roll("minecraft:chests/simple_dungeon", 0.349f, 0.149f, 0.049f));
        assertEquals(List.of(), roll("minecraft:chests/simple_dungeon", 0.35f, 0.15f, 0.05f));
        // In the taiga house 0.19 adds a scroll. For the armorer chest 0.2 adds nothing.
        assertEquals(List.of("tp_scroll"), roll("minecraft:chests/village/village_taiga_house", 0.19f));
        assertEquals(List.of(), roll("minecraft:chests/village/village_armorer", 0.2f));
        // No floats are given, so any draw for the pyramid would throw.
        assertEquals(List.of(), roll("minecraft:chests/desert_pyramid"));
    }
}
