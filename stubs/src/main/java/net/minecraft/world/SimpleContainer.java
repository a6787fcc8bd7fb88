// Stand-in for Minecraft 1.20.1's SimpleContainer: a fixed number of item slots, saved as a list of stacks.
package net.minecraft.world;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    /** Adds the stack, first onto matching stacks, then into empty slots; returns what did not fit. */
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (ItemStack slot : items) {
            if (rest.m_41619_()) break;
            if (!slot.m_41619_() && ItemStack.isSameItemSameTags(slot, rest)) {
                int moved = Math.min(rest.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                if (moved > 0) {
                    slot.grow(moved);
                    rest.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < items.length && !rest.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                // Each empty slot here takes at most one full stack, so a larger remainder is
                // split over several empty slots; vanilla puts the whole remainder into the first
                // empty slot.
                items[i] = rest.m_41620_(Math.min(rest.m_41613_(), rest.getMaxStackSize()));
            }
        }
        return rest.m_41619_() ? ItemStack.EMPTY : rest;
    }

    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) list.add(stack.save(new net.minecraft.nbt.CompoundTag()));
        }
        return list;
    }

    public void m_7797_(ListTag list) {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.of(list.m_128728_(i));
            if (!stack.m_41619_()) m_19173_(stack);
        }
    }
}
