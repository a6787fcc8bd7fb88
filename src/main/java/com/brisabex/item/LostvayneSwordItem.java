/*
 * Defines a netherite-tier sword with a fixed translated tooltip, plus a static check that other
 * code can call to see whether a player wields it.
 */
package com.brisabex.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class LostvayneSwordItem extends SwordItem {

    /**
     * SwordItem adds the tier's damage bonus to the 5 passed here: netherite's 4 gives 9, which on
     * top of the player's base 1 makes 10 damage, and -2.4 on the base speed of 4 leaves 1.6.
     */
    public LostvayneSwordItem() {
        super(Tiers.NETHERITE, 5, -2.4F, new Item.Properties()
                .m_41487_(1)
                .m_41486_()
        );
    }

    /**
     * Always appends the same seven entries, with the m_237119_ entry separating the summary lines
     * from the clone and cooldown lines; the arguments are not read.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("brisabex.item.lostvayne_sword.sacred_treasure").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("brisabex.item.lostvayne_sword.hold").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("brisabex.item.lostvayne_sword.summon").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("brisabex.item.lostvayne_sword.ability").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("brisabex.item.lostvayne_sword.clones").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("brisabex.item.lostvayne_sword.cooldown").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Tests only the stack returned by m_21205_; an empty stack or any other item gives false.
     */
    public static boolean isHoldingLostvayne(Player player) {
        return player.m_21205_().m_41720_() instanceof LostvayneSwordItem;
    }
}
