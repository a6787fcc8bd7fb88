/*
 * Once every 200 calls to m_8036_, the villager takes armour item entities within 3 blocks of its
 * box. For each one, the slot comes from m_40402_; if the stack already there passes m_41619_ or
 * isBetter says the ground item ranks higher, the old stack goes to m_19983_, the new one fills
 * the slot, and the item entity is passed to m_146870_.
 */
package com.brisabex.entity.villager.ai;

import com.brisabex.entity.villager.CommonVillagerEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class VillagerEquipArmorGoal extends Goal {
    private final CommonVillagerEntity villager;
    private int cooldown = 0;

    public VillagerEquipArmorGoal(CommonVillagerEntity villager) {
        this.villager = villager;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        // Pre-decrement: cooldown starts at 0, so the first check passes; after m_8056_ sets it to
        // 200, the 200th check passes again.
        return --cooldown <= 0;
    }

    @Override
    public void m_8056_() {
        cooldown = 200;
        // Pick up armour items on the ground within 3 blocks
        villager.m_9236_().m_6443_(
                ItemEntity.class,
                villager.m_20191_().m_82400_(3),
                ie -> ie.m_32055_().m_41720_() instanceof ArmorItem
        ).forEach(ie -> {
            ItemStack stack = ie.m_32055_();
            ArmorItem armor = (ArmorItem) stack.m_41720_();
            EquipmentSlot slot = armor.m_40402_();
            ItemStack current = villager.m_6844_(slot);
            if (current.m_41619_() || isBetter(stack, current)) {
                villager.m_19983_(current);
                villager.m_8061_(slot, stack.m_41777_());
                ie.m_146870_();
            }
        });
    }

    /**
     * Compares the m_40404_ values, so an equal value never swaps. A non-armour current item
     * always loses.
     */
    private boolean isBetter(ItemStack newItem, ItemStack current) {
        if (newItem.m_41720_() instanceof ArmorItem n) {
            if (current.m_41720_() instanceof ArmorItem c) {
                return n.m_40404_() > c.m_40404_();
            }
            return true;
        }
        return false;
    }
}
