/*
 * Sends a prefixed, translated speech line to one player, gated by a single cooldown that its
 * owner must count down through tick.
 */
package com.brisabex.entity.mob.executor.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ExecutorChatController {

    public enum ExecutorSpeechEvent { AGGRO, DEATH }
    /**
     * Set to 100 after each message. While it is above zero, every request is discarded, not
     * queued.
     */
    private int globalCooldown = 0;

    public void trySendSpeech(ExecutorSpeechEvent event, Player player, LivingEntity entity) {
        if (globalCooldown > 0) return;
        // For example, AGGRO builds the key "entity.brisabex.executor.speech.aggro".
        String key = "entity.brisabex.executor.speech." + event.name().toLowerCase();
        player.m_213846_(
            Component.m_237113_("§8[Executor] §f").m_7220_(Component.m_237115_(key))
        );
        globalCooldown = 100;
    }

    public void tick() { if (globalCooldown > 0) globalCooldown--; }
}
