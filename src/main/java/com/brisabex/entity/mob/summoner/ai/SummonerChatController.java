/*
 * Rate-limits the summoner's chat: trySendSpeech sends one player a prefixed translatable line and
 * starts a 100-tick cooldown, tick counts it back to zero, and every request made meanwhile is
 * dropped.
 */
package com.brisabex.entity.mob.summoner.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class SummonerChatController {
    public enum SummonerSpeechEvent {
        AGGRO,
        DEATH
    }

    private int globalCooldown = 0;

    public void trySendSpeech(SummonerSpeechEvent event, Player player, LivingEntity entity) {
        if (this.globalCooldown > 0) return;

        // The key comes from the enum name in lower case, so AGGRO becomes
        // "entity.brisabex.summoner.speech.aggro"; each new constant needs a matching key.
        String key = "entity.brisabex.summoner.speech." + event.name().toLowerCase();
        player.m_213846_(Component.m_237113_("§d[Invocador] §f").m_7220_(Component.m_237115_(key)));
        
        this.globalCooldown = 100;
    }

    public void tick() {
        if (this.globalCooldown > 0) {
            this.globalCooldown--;
        }
    }
}
