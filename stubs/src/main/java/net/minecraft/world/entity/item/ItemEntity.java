// Stand-in for Minecraft 1.20.1's ItemEntity: a stack lying in the world; a player standing on it picks it up after the pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
        this.pickupDelay = 10;
    }

    public ItemStack m_32055_() { return item; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (m_9236_() == null || m_9236_().f_46443_ || m_213877_()) return;
        if (item.m_41619_() || ++age >= 6000) {
            m_146870_();
            return;
        }
        if (pickupDelay == 0) {
            // Any living, non-spectator player within one block of the item's box takes it, and
            // items lying close together never merge as they do in Minecraft.
            for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1.0))) {
                if (!p.m_6084_() || p.m_5833_()) continue;
                p.m_36356_(item);
                if (item.m_41619_()) {
                    m_146870_();
                    return;
                }
            }
        }
    }
}
