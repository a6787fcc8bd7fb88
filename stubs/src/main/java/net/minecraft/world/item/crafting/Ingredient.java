// Stand-in for Minecraft 1.20.1's Ingredient: a set of items a stack is tested against.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... likes) {
        List<Item> items = new ArrayList<>();
        for (ItemLike like : likes) items.add(new ItemStack(like).m_41720_());
        return new Ingredient(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient of no items never matches here, while Minecraft's matches an empty stack.
        return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_());
    }
}
