/*
 * Rate-limits the boss's speech. tick counts three timers down toward zero, and trySendSpeech
 * applies per-event rules before sending a line. Each line is a prefixed text component built from
 * a key; it goes to the target player and to every other player in the target's ServerLevel within
 * 40 of the target. A shared global timer blocks every event except DEATH, a contextual timer is
 * shared by HEAVY_HIT, KILL_PLAYER and LOST_TARGET, and one-shot flags limit AGGRO and DEATH. The
 * flags and timers have getters and setters so the owning entity can save and restore them.
 */
package com.brisabex.entity.boss.dreyfus.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class DreyfusChatController {
    /**
     * These durations are counted in tick() calls, because tick is the only place the timers are
     * decremented.
     */
    private static final int GLOBAL_COOLDOWN = 120;
    private static final int CONTEXTUAL_COOLDOWN = 300;
    private static final int LOW_HEALTH_COOLDOWN = 1200;
    private int globalCooldownTimer = 0;
    private int contextualCooldown = 0;
    private int lowHealthRepeatCooldown = 0;
    private boolean usedLowHealth = false;
    private boolean saidAggro = false;
    private boolean saidDeath = false;

    public void tick() {
        if (this.globalCooldownTimer > 0) {
            --this.globalCooldownTimer;
        }
        if (this.contextualCooldown > 0) {
            --this.contextualCooldown;
        }
        if (this.lowHealthRepeatCooldown > 0) {
            --this.lowHealthRepeatCooldown;
        }
    }

    /**
     * Returns true only when a line was actually sent. A null target, an active cooldown, a used
     * one-shot flag or a failed random roll all return false, with no state changed.
     */
    public boolean trySendSpeech(DreyfusSpeechEvent event, Player target) {
        if (target == null) {
            return false;
        }
        // DEATH is exempt from the global cooldown, so a final line can still be sent right after
        // another speech.
        if (this.globalCooldownTimer > 0 && event != DreyfusSpeechEvent.DEATH) {
            return false;
        }
        switch (event) {
            case AGGRO: {
                if (this.saidAggro) {
                    return false;
                }
                this.saidAggro = true;
                this.sendMessage(target, this.selectAggroLine(target));
                this.globalCooldownTimer = GLOBAL_COOLDOWN;
                return true;
            }
            case LOW_HEALTH: {
                // The first low-health line always passes, even with the repeat timer running.
                // After that, another one needs the 1200-count repeat timer to have reached zero.
                if (this.usedLowHealth && this.lowHealthRepeatCooldown > 0) {
                    return false;
                }
                this.usedLowHealth = true;
                this.lowHealthRepeatCooldown = LOW_HEALTH_COOLDOWN;
                this.sendMessage(target, this.selectLowHealthLine(target));
                this.globalCooldownTimer = GLOBAL_COOLDOWN;
                return true;
            }
            case HEAVY_HIT: {
                if (this.contextualCooldown > 0) {
                    return false;
                }
                // The line goes through with roughly a 45% chance. A failed roll starts no timer,
                // so the next HEAVY_HIT can roll again right away.
                if (Math.random() > 0.45) {
                    return false;
                }
                this.sendMessage(target, this.selectHeavyHitLine(target));
                this.globalCooldownTimer = GLOBAL_COOLDOWN;
                this.contextualCooldown = CONTEXTUAL_COOLDOWN;
                return true;
            }
            case KILL_PLAYER: {
                if (this.contextualCooldown > 0) {
                    return false;
                }
                this.sendMessage(target, this.selectKillLine(target));
                this.globalCooldownTimer = GLOBAL_COOLDOWN;
                this.contextualCooldown = CONTEXTUAL_COOLDOWN;
                return true;
            }
            case LOST_TARGET: {
                if (this.contextualCooldown > 0) {
                    return false;
                }
                this.sendMessage(target, this.selectLostTargetLine(target));
                this.globalCooldownTimer = GLOBAL_COOLDOWN;
                this.contextualCooldown = CONTEXTUAL_COOLDOWN;
                return true;
            }
            // DEATH sets neither timer; only saidDeath prevents it from repeating.
            case DEATH: {
                if (this.saidDeath) {
                    return false;
                }
                this.saidDeath = true;
                this.sendMessage(target, this.selectDeathLine(target));
                return true;
            }
        }
        return false;
    }

    private void sendMessage(Player target, String key) {
        Component prefix = Component.m_237113_("§6[Dreyfus]§r §7");
        Component line = Component.m_237115_(key);
        // An empty component has the colored prefix and then the keyed line appended, so both
        // parts appear in one message.
        Component full = Component.m_237119_().m_7220_(prefix).m_7220_(line);
        target.m_213846_(full);
        if (target.m_9236_() instanceof ServerLevel sl) {
            sl.m_6907_().forEach(p -> {
                // The p != target check stops the target from receiving the message a second time,
                // since it was already sent the line directly above.
                if (p != target && p.m_20270_(target) <= 40.0f) {
                    p.m_213846_(full);
                }
            });
        }
    }

    private String selectAggroLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = new String[]{"entity.brisabex.dreyfus.aggro.1", "entity.brisabex.dreyfus.aggro.2", "entity.brisabex.dreyfus.aggro.3"};
        // The line is chosen from the level's m_46467_ value modulo the number of lines. For
        // example, 1000 % 3 = 1 picks "aggro.2". Calls at the same value of m_46467_ therefore
        // pick the same line.
        return lines[(int)(t % lines.length)];
    }

    private String selectLowHealthLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = new String[]{"entity.brisabex.dreyfus.low_health.1", "entity.brisabex.dreyfus.low_health.2"};
        return lines[(int)(t % lines.length)];
    }

    private String selectHeavyHitLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = new String[]{"entity.brisabex.dreyfus.hit.1", "entity.brisabex.dreyfus.hit.2", "entity.brisabex.dreyfus.hit.3"};
        return lines[(int)(t % lines.length)];
    }

    private String selectKillLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = new String[]{"entity.brisabex.dreyfus.kill.1", "entity.brisabex.dreyfus.kill.2"};
        return lines[(int)(t % lines.length)];
    }

    private String selectLostTargetLine(Player target) {
        long t = target.m_9236_().m_46467_();
        String[] lines = new String[]{"entity.brisabex.dreyfus.lost_target.1", "entity.brisabex.dreyfus.lost_target.2"};
        return lines[(int)(t % lines.length)];
    }

    private String selectDeathLine(Player target) {
        // There is only one death line, so target is not used here.
        return "entity.brisabex.dreyfus.death.1";
    }

    public boolean isSaidAggro() {
        return this.saidAggro;
    }

    public boolean isSaidDeath() {
        return this.saidDeath;
    }

    public boolean isUsedLowHealth() {
        return this.usedLowHealth;
    }

    public int getGlobalCooldown() {
        return this.globalCooldownTimer;
    }

    public int getContextualCooldown() {
        return this.contextualCooldown;
    }

    public int getLowHealthRepeatCooldown() {
        return this.lowHealthRepeatCooldown;
    }

    public void setSaidAggro(boolean v) {
        this.saidAggro = v;
    }

    public void setSaidDeath(boolean v) {
        this.saidDeath = v;
    }

    public void setUsedLowHealth(boolean v) {
        this.usedLowHealth = v;
    }

    public void setGlobalCooldown(int v) {
        this.globalCooldownTimer = v;
    }

    public void setContextualCooldown(int v) {
        this.contextualCooldown = v;
    }

    public void setLowHealthRepeatCooldown(int v) {
        this.lowHealthRepeatCooldown = v;
    }

    public enum DreyfusSpeechEvent {
        AGGRO,
        LOW_HEALTH,
        HEAVY_HIT,
        KILL_PLAYER,
        LOST_TARGET,
        DEATH;
    }
}
