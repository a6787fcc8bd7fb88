/*
 * Gates every speech event behind one cooldown. A sent message is a colored prefix joined to a
 * translated line, and each send blocks further speech for 100 tick() calls.
 */
package com.brisabex.entity.mob.lightningknight.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LightningKnightChatController {
    
    public enum LightningKnightSpeechEvent {
        AGGRO,
        DEATH
    }

    private int globalCooldown = 0;

    /**
     * Tenta enviar uma mensagem de speech para o jogador.
     */
    public void trySendSpeech(LightningKnightSpeechEvent event, Player player, LivingEntity entity) {
        // Requests made during the cooldown are dropped, not queued.
        if (globalCooldown > 0) return;

        // The key comes from the lower-cased enum name, so AGGRO gives
        // "entity.brisabex.lightning_knight.speech.aggro".
        String translationKey = "entity.brisabex.lightning_knight.speech." + event.name().toLowerCase();
        player.m_213846_(Component
                .m_237113_("§b[Cavaleiro Relâmpago] §f")
                .m_7220_(Component.m_237115_(translationKey)));
        
        globalCooldown = 100; // 5 segundos
    }

    public void tick() {
        if (globalCooldown > 0) globalCooldown--;
    }
}
