/*
 * On the server, using the item adds a fixed TP amount to the player's PlayerStats capability and
 * reports the gain in a translated message. It can take one item from the held stack. It then
 * sends a SyncPlayerDataPacket carrying both the MagicPower and PlayerStats capabilities, so the
 * client copy matches. The tooltip shows the same tpGain through its own translation key.
 */
package com.brisabex.item;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class TpScrollItem extends Item {

    /**
     * Fixed per item instance; this one value is added to the stats, shown in the use message and
     * shown in the tooltip.
     */
    private final int tpGain;

    public TpScrollItem(int tpGain, Properties props) {
        super(props);
        this.tpGain = tpGain;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // If the player has no PlayerStats capability the lambda never runs, so no TP is
            // added, no message is sent, the stack stays whole and no sync happens.
            serverPlayer.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent((PlayerStats stats) -> {
                stats.addTp(tpGain);
                serverPlayer.m_213846_(Component.m_237110_("brisabex.item.tp_scroll.used", tpGain));

                if (!serverPlayer.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }

                // Sync to client
                serverPlayer.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent((MagicPower mp) -> {
                    // The sync needs both capabilities; without MagicPower the TP is still added,
                    // but the client is not sent the new values.
                    NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), serverPlayer);
                });
            });
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("brisabex.item.tp_scroll.desc", tpGain));
    }

    public int getTpGain() {
        return tpGain;
    }
}
