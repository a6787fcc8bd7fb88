/*
 * Decides whether the boss may speak for a given event and, if so, sends a translated line to the
 * target and to players near that target. Three countdowns gate speech. A global one is set after
 * every line except death; a contextual one is shared by the lightning-hit, kill and lost-target
 * events; a separate repeat timer covers low-health lines. One-time flags limit aggro and death to
 * a single line each. tick must be called regularly for the timers to run down, and each field has
 * a getter and setter so the owning entity can save and restore it.
 */
package com.brisabex.entity.boss.gilthunder.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/**
 * Controla todas as falas do boss Gilthunder.
 *
 * ✔ Cooldown global (6s) + contextual (15s) + anti-repeat (60s)
 * ✔ Mensagens via translation keys (entity.brisabex.gilthunder.*)
 * ✔ Envia apenas para o alvo e jogadores no raio de 40 blocos dele
 * ✔ Evita spam de aggro/death com flags de uma vez só
 */
public class GilthunderChatController {

    /**
     * Counts are in ticks, since tick removes one from each timer per call.
     */
    private static final int GLOBAL_COOLDOWN     = 120;  // 6s global
    private static final int CONTEXTUAL_COOLDOWN = 300;  // 15s entre falas contextuais
    private static final int LOW_HEALTH_COOLDOWN = 1200; // 60s entre falas repetidas de hp baixo

    private int  globalCooldownTimer     = 0;
    private int  contextualCooldown      = 0;
    private int  lowHealthRepeatCooldown = 0;
    /**
     * Stays true after the first low-health line; together with lowHealthRepeatCooldown it decides
     * whether that line may repeat.
     */
    private boolean usedLowHealth        = false;
    private boolean saidAggro            = false;
    private boolean saidDeath            = false;

    public enum GilthunderSpeechEvent {
        AGGRO, LOW_HEALTH, LIGHTNING_HIT, KILL_PLAYER, LOST_TARGET, DEATH
    }

    // ── Tick ──────────────────────────────────────────────────

    public void tick() {
        // Each timer stops at zero rather than going negative, so the > 0 checks in trySendSpeech
        // treat zero as ready.
        if (globalCooldownTimer     > 0) globalCooldownTimer--;
        if (contextualCooldown      > 0) contextualCooldown--;
        if (lowHealthRepeatCooldown > 0) lowHealthRepeatCooldown--;
    }

    // ── Solicitação de fala ───────────────────────────────────

    /**
     * Tenta enviar uma fala se os cooldowns permitirem.
     * @return true se a fala foi enviada
     */
    public boolean trySendSpeech(GilthunderSpeechEvent event, Player target) {
        if (target == null) return false;
        // DEATH is the only event let through while the global timer runs, and it also leaves that
        // timer unchanged.
        if (globalCooldownTimer > 0 && event != GilthunderSpeechEvent.DEATH) return false;

        switch (event) {
            case AGGRO -> {
                // The flag is set before sending, so any later AGGRO request returns false even if
                // the line reached no one else.
                if (saidAggro) return false;
                saidAggro = true;
                sendMessage(target, selectAggroLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                return true;
            }
            case DEATH -> {
                if (saidDeath) return false;
                saidDeath = true;
                sendMessage(target, "entity.brisabex.gilthunder.death.1");
                return true;
            }
            case LOW_HEALTH -> {
                // The first low-health line always passes, but later ones need the 1200-tick
                // repeat timer to reach zero; this event ignores the contextual timer.
                if (usedLowHealth && lowHealthRepeatCooldown > 0) return false;
                usedLowHealth = true;
                lowHealthRepeatCooldown = LOW_HEALTH_COOLDOWN;
                sendMessage(target, selectLowHealthLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                return true;
            }
            case LIGHTNING_HIT -> {
                if (contextualCooldown > 0) return false;
                // The roll happens after the contextual check and before any timer is set, so a
                // failed roll leaves all timers unchanged and the next hit can try again.
                if (Math.random() > 0.45) return false; // chance de 45%
                sendMessage(target, selectLightningHitLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                contextualCooldown  = CONTEXTUAL_COOLDOWN;
                return true;
            }
            case KILL_PLAYER -> {
                if (contextualCooldown > 0) return false;
                sendMessage(target, selectKillLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                contextualCooldown  = CONTEXTUAL_COOLDOWN;
                return true;
            }
            case LOST_TARGET -> {
                if (contextualCooldown > 0) return false;
                sendMessage(target, selectLostTargetLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                contextualCooldown  = CONTEXTUAL_COOLDOWN;
                return true;
            }
        }
        return false;
    }

    // ── Envio de mensagem ─────────────────────────────────────

    private void sendMessage(Player target, String key) {
        Component prefix = Component.m_237113_("§b[Gilthunder]§r §7");
        Component line   = Component.m_237115_(key);
        // Joins the prefix and the translated line into one component, which is sent unchanged to
        // every recipient.
        Component full   = Component.m_237119_().m_7220_(prefix).m_7220_(line);
        // Envia apenas para o jogador alvo e jogadores próximos
        target.m_213846_(full);
        if (target.m_9236_() instanceof ServerLevel sl) {
            sl.m_6907_().forEach(p -> {
                // The target is skipped here because it has already received the line; distance is
                // measured from the target, not from the boss.
                if (p != target && p.m_20270_(target) <= 40f) {
                    p.m_213846_(full);
                }
            });
        }
    }

    // ── Seletores de linha com base no tempo de jogo ─────────

    private String selectAggroLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = {
            "entity.brisabex.gilthunder.aggro.1",
            "entity.brisabex.gilthunder.aggro.2",
            "entity.brisabex.gilthunder.aggro.3"
        };
        // Picks the line from game time modulo the count: at t = 1000 with three lines, 1000 % 3 =
        // 1 selects aggro.2. The other selectors use the same rule.
        return lines[(int)(t % lines.length)];
    }

    private String selectLowHealthLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = {
            "entity.brisabex.gilthunder.low_health.1",
            "entity.brisabex.gilthunder.low_health.2"
        };
        // With two lines, an even game time picks low_health.1 and an odd one picks low_health.2.
        return lines[(int)(t % lines.length)];
    }

    private String selectLightningHitLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = {
            "entity.brisabex.gilthunder.lightning_hit.1",
            "entity.brisabex.gilthunder.lightning_hit.2",
            "entity.brisabex.gilthunder.lightning_hit.3"
        };
        return lines[(int)(t % lines.length)];
    }

    private String selectKillLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = {
            "entity.brisabex.gilthunder.kill.1",
            "entity.brisabex.gilthunder.kill.2"
        };
        return lines[(int)(t % lines.length)];
    }

    private String selectLostTargetLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = {
            "entity.brisabex.gilthunder.lost_target.1",
            "entity.brisabex.gilthunder.lost_target.2"
        };
        return lines[(int)(t % lines.length)];
    }

    // ── Serialização ──────────────────────────────────────────

    public boolean isSaidAggro()            { return saidAggro; }
    public boolean isSaidDeath()            { return saidDeath; }
    public boolean isUsedLowHealth()        { return usedLowHealth; }
    public int getGlobalCooldown()          { return globalCooldownTimer; }
    public int getContextualCooldown()      { return contextualCooldown; }
    public int getLowHealthRepeatCooldown() { return lowHealthRepeatCooldown; }

    public void setSaidAggro(boolean v)             { saidAggro = v; }
    public void setSaidDeath(boolean v)             { saidDeath = v; }
    public void setUsedLowHealth(boolean v)         { usedLowHealth = v; }
    public void setGlobalCooldown(int v)            { globalCooldownTimer = v; }
    public void setContextualCooldown(int v)        { contextualCooldown = v; }
    public void setLowHealthRepeatCooldown(int v)   { lowHealthRepeatCooldown = v; }
}
