// Stand-in for Minecraft 1.20.1's Inventory: 36 main slots (0-8 the hotbar), 4 armor slots and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final ItemStack[] f_35974_ = new ItemStack[36];
    public final ItemStack[] f_35975_ = new ItemStack[4];
    public final ItemStack[] f_35976_ = new ItemStack[1];
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        java.util.Arrays.fill(f_35974_, ItemStack.EMPTY);
        java.util.Arrays.fill(f_35975_, ItemStack.EMPTY);
        java.util.Arrays.fill(f_35976_, ItemStack.EMPTY);
    }

    public ItemStack m_36056_() { return f_35974_[f_35977_]; }

    @Override
    public int m_6643_() { return f_35974_.length + f_35975_.length + f_35976_.length; }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < 36) return f_35974_[slot];
        if (slot < 40) return f_35975_[slot - 36];
        return f_35976_[slot - 40];
    }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.length; i++) {
            if (f_35974_[i].m_41619_()) return i;
        }
        return -1;
    }

    /** add: merges into stacks of the same item (and tag) first, then takes free slots; what fits is taken from the stack. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = stack.getMaxStackSize();
        // Merging runs from slot 0 upward, while Minecraft tries the selected hotbar slot and the
        // offhand first.
        for (int i = 0; i < f_35974_.length && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_[i];
            if (!s.m_41619_() && ItemStack.isSameItemSameTags(s, stack) && s.m_41613_() < max) {
                int moved = Math.min(max - s.m_41613_(), stack.m_41613_());
                s.grow(moved);
                stack.m_41774_(moved);
            }
        }
        while (!stack.m_41619_()) {
            int free = m_36062_();
            if (free < 0) return false;
            f_35974_[free] = stack.m_41620_(Math.min(max, stack.m_41613_()));
        }
        return true;
    }
}
