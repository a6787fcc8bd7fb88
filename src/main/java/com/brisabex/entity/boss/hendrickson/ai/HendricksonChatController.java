/*
 * Decides whether the boss speaks a line for a given event and delivers it to a player. Three
 * countdown timers and a set of one-shot flags gate the lines. The timers only fall when tick() is
 * called, so it must run regularly. trySendSpeech first checks the global timer, then the event's
 * own rule, and picks a key with one of the select methods. It sends the key through sendMessage
 * and then rearms the timers. The getters and setters expose the flags and two of the timers for
 * outside reading and writing.
 */
package com.brisabex.entity.boss.hendrickson.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class HendricksonChatController {

    /**
     * The durations are counted in tick() calls. The global cooldown blocks every line except the
     * death line. The contextual cooldown is shared by the kill, lost-target and heavy-skill
     * lines. The low-health cooldown limits how often the low-health line repeats.
     */
    private static final int GLOBAL_COOLDOWN = 100;
    private static final int CONTEXTUAL_COOLDOWN = 300;
    private static final int LOW_HEALTH_COOLDOWN = 1200;

    /**
     * Each timer falls by one per tick() while it is positive, so zero means clear.
     */
    private int globalCooldownTimer = 0;
    private int contextualCooldown = 0;
    private int lowHealthRepeatCooldown = 0;
    /**
     * Only becomes true after the first low-health line, so that first line never waits on
     * lowHealthRepeatCooldown.
     */
    private boolean usedLowHealth = false;

    public enum HendricksonSpeechEvent {
        AGGRO,
        TRANSFORM,
        LOW_HEALTH,
        KILL_PLAYER,
        LOST_TARGET,
        DEATH,
        HEAVY_SKILL_HIT
    }

    /**
     * Once one of these flags is true, the matching event is refused until a setter clears it.
     */
    private boolean saidAggro = false;
    private boolean saidTransform = false;
    private boolean saidDeath = false;

    public void tick() {
        if (globalCooldownTimer > 0) {
            globalCooldownTimer--;
        }
        if (contextualCooldown > 0) {
            contextualCooldown--;
        }
        if (lowHealthRepeatCooldown > 0) {
            lowHealthRepeatCooldown--;
        }
    }

    /**
     * Returns true only when a line was actually sent. Example: AGGRO sets the global timer to
     * 100, so a KILL_PLAYER 50 ticks later is refused. After 100 ticks it passes and sets the
     * global timer to 100 and the contextual timer to 300. A LOST_TARGET 150 ticks after that is
     * still blocked, with 150 contextual ticks left.
     */
    public boolean trySendSpeech(HendricksonSpeechEvent event, Player target) {
        if (target == null) {
            return false;
        }

        // DEATH skips the global check, so a recent line can never suppress the death line.
        if (globalCooldownTimer > 0 && event != HendricksonSpeechEvent.DEATH) {
            return false;
        }

        // A null event returns false above while the global timer runs; otherwise switching on it
        // throws NullPointerException.
        switch (event) {
            case AGGRO -> {
                if (saidAggro) {
                    return false;
                }
                saidAggro = true;
                sendMessage(target, selectAggroLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                return true;
            }
            case TRANSFORM -> {
                if (saidTransform) {
                    return false;
                }
                saidTransform = true;
                sendMessage(target, selectTransformLine(target));
                // The transform line holds the global cooldown for 200 ticks instead of 100.
                globalCooldownTimer = GLOBAL_COOLDOWN * 2;
                return true;
            }
            // The death line rearms no timer.
            case DEATH -> {
                if (saidDeath) {
                    return false;
                }
                saidDeath = true;
                sendMessage(target, selectDeathLine(target));
                return true;
            }
            case LOW_HEALTH -> {
                // The line is refused only after an earlier low-health line whose 1200-tick repeat
                // timer is still running. Example: a line sent at tick 0 can repeat from tick
                // 1200, provided the global timer is also clear.
                if (usedLowHealth && lowHealthRepeatCooldown > 0) {
                    return false;
                }
                usedLowHealth = true;
                lowHealthRepeatCooldown = LOW_HEALTH_COOLDOWN;
                sendMessage(target, selectLowHealthLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                return true;
            }
            case KILL_PLAYER -> {
                // The kill, lost-target and heavy-skill lines share contextualCooldown, so any one
                // of them blocks all three for 300 ticks.
                if (contextualCooldown > 0) {
                    return false;
                }
                sendMessage(target, selectKillLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                contextualCooldown = CONTEXTUAL_COOLDOWN;
                return true;
            }
            case LOST_TARGET -> {
                if (contextualCooldown > 0) {
                    return false;
                }
                sendMessage(target, selectLostTargetLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                contextualCooldown = CONTEXTUAL_COOLDOWN;
                return true;
            }
            case HEAVY_SKILL_HIT -> {
                if (contextualCooldown > 0) {
                    return false;
                }
                // Math.random() returns a value in [0, 1), so about 40% of eligible hits speak. A
                // failed roll touches no timer, so the next hit rolls again.
                if (Math.random() > 0.4) {
                    return false;
                }
                sendMessage(target, selectHeavySkillLine(target));
                globalCooldownTimer = GLOBAL_COOLDOWN;
                contextualCooldown = CONTEXTUAL_COOLDOWN;
                return true;
            }
        }

        // Reached only by an enum constant that has no case above.
        return false;
    }

    /**
     * The same message object goes to the target and to every nearby player. Nothing is sent
     * beyond the target unless the target's level is a ServerLevel.
     */
    private void sendMessage(Player target, String key) {
        var prefix = Component.m_237113_("§4[Hendrickson]§r §7");
        var line = Component.m_237115_(key);
        var full = Component.m_237119_().m_7220_(prefix).m_7220_(line);
        target.m_213846_(full);
        // Other players within 40 blocks of the target see the line too
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6907_().forEach(nearby -> {
                // The distance limit is inclusive. The target is excluded here because it already
                // received the message above.
                if (nearby != target && nearby.m_20270_(target) <= 40.0F) {
                    nearby.m_213846_(full);
                }
            });
        }
    }

    /**
     * Each select method picks index gameTime % lines.length, so the chosen line rotates with
     * gameTime. Example: gameTime 1000 with three lines gives 1000 % 3 = 1, which selects aggro.2.
     */
    private String selectAggroLine(Player target) {
        long gameTime = target.m_9236_().m_46467_();
        String[] lines = {
                "entity.brisabex.hendrickson.aggro.1",
                "entity.brisabex.hendrickson.aggro.2",
                "entity.brisabex.hendrickson.aggro.3"
        };
        return lines[(int)(gameTime % lines.length)];
    }

    private String selectTransformLine(Player target) {
        long gameTime = target.m_9236_().m_46467_();
        String[] lines = {
                "entity.brisabex.hendrickson.transform.1",
                "entity.brisabex.hendrickson.transform.2"
        };
        return lines[(int)(gameTime % lines.length)];
    }

    private String selectLowHealthLine(Player target) {
        long gameTime = target.m_9236_().m_46467_();
        String[] lines = {
                "entity.brisabex.hendrickson.low_health.1",
                "entity.brisabex.hendrickson.low_health.2"
        };
        return lines[(int)(gameTime % lines.length)];
    }

    private String selectKillLine(Player target) {
        long gameTime = target.m_9236_().m_46467_();
        String[] lines = {
                "entity.brisabex.hendrickson.kill.1",
                "entity.brisabex.hendrickson.kill.2",
                "entity.brisabex.hendrickson.kill.3"
        };
        return lines[(int)(gameTime % lines.length)];
    }

    private String selectLostTargetLine(Player target) {
        long gameTime = target.m_9236_().m_46467_();
        String[] lines = {
                "entity.brisabex.hendrickson.lost_target.1",
                "entity.brisabex.hendrickson.lost_target.2"
        };
        return lines[(int)(gameTime % lines.length)];
    }

    private String selectHeavySkillLine(Player target) {
        long gameTime = target.m_9236_().m_46467_();
        String[] lines = {
                "entity.brisabex.hendrickson.heavy_skill.1",
                "entity.brisabex.hendrickson.heavy_skill.2"
        };
        return lines[(int)(gameTime % lines.length)];
    }

    /**
     * There is only one death line, so the target is not used.
     */
    private String selectDeathLine(Player target) {
        return "entity.brisabex.hendrickson.death.1";
    }

    public boolean isSaidAggro() {
        return saidAggro;
    }

    public boolean isSaidTransform() {
        return saidTransform;
    }

    public boolean isSaidDeath() {
        return saidDeath;
    }

    /**
     * The setters write the fields directly; clearing a flag lets its one-shot line play again.
     */
    public void setSaidAggro(boolean value) {
        this.saidAggro = value;
    }

    public void setSaidTransform(boolean value) {
        this.saidTransform = value;
    }

    public void setSaidDeath(boolean value) {
        this.saidDeath = value;
    }

    public int getGlobalCooldown() {
        return globalCooldownTimer;
    }

    /**
     * The timer checks use > 0 and tick() only lowers positive values, so zero or a negative value
     * here means clear.
     */
    public void setGlobalCooldown(int value) {
        this.globalCooldownTimer = value;
    }

    public int getLowHealthRepeatCooldown() {
        return lowHealthRepeatCooldown;
    }

    public void setLowHealthRepeatCooldown(int value) {
        this.lowHealthRepeatCooldown = value;
    }

    public boolean isUsedLowHealth() {
        return usedLowHealth;
    }

    public void setUsedLowHealth(boolean value) {
        this.usedLowHealth = value;
    }
}
