/*
 * Defines a consumable that refills a player's magic power capability by a fixed amount or, with
 * the FULL_RESTORE sentinel, up to the maximum. One item is consumed only when the player was
 * below maximum.
 */
package com.brisabex.item;

import com.brisabex.capability.MagicPowerProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MagicPotionItem extends Item {

    /**
     * -1 is a sentinel, not an amount; restoreAmount is compared against it to choose the
     * fill-to-max branch.
     */
    public static final int FULL_RESTORE = -1;

    private final int restoreAmount;

    public MagicPotionItem(int restoreAmount, Item.Properties properties) {
        super(properties);
        this.restoreAmount = restoreAmount;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // When level.f_46443_ is set, the method returns at once, so MP changes, messages and
        // stack shrinking happen only on the other side.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(player.m_21120_(hand));

        player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
            // At or above max, the potion is kept and only a message is sent.
            if (mp.getCurrentMP() >= mp.getMaxMP()) {
                player.m_213846_(Component.m_237115_("brisabex.item.mp_potion.full"));
                return;
            }
            if (restoreAmount == FULL_RESTORE) {
                mp.setCurrentMP(mp.getMaxMP());
                player.m_213846_(Component.m_237110_("brisabex.item.mp_potion.used_full", mp.getMaxMP()));
            } else {
                // The reported amount is the measured change, not restoreAmount: at 900 of 1000
                // with 500 restored, if regenMP stops at the max the message shows 100.
                int before = mp.getCurrentMP();
                mp.regenMP(restoreAmount);
                int actual = mp.getCurrentMP() - before;
                player.m_213846_(Component.m_237110_("brisabex.item.mp_potion.used", actual));
            }
            // Shrinking sits inside ifPresent, so a player without the capability keeps the potion
            // while the method still returns m_19096_.
            player.m_21120_(hand).m_41774_(1);
        });

        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    public boolean isFullRestore() { return restoreAmount == FULL_RESTORE; }
    public int getRestoreAmount() { return restoreAmount; }
}
