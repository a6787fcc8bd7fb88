/*
 * Runs a boss fight as a state machine that advances once per call to tick. Each tick first
 * advances the cooldown and chat controllers, then runs the handler for the current state, and
 * returns the state that handler left behind. Idle waits for a living target within 30 blocks.
 * Targeting engages at 10 blocks or falls back to idle after 120 ticks with no target. The combat
 * states pick a skill by distance, casting runs that skill until the skill controller reports it
 * done, and two heavy skills add a recovery pause. When m_21223_ falls to 45% of m_21233_, an
 * 80-tick transformation moves the boss into the demonic states. lastSkillUsed is shared between
 * the combat handlers and the anti-spam selector, and the state and two timers can be read and
 * written back as plain values.
 */
package com.brisabex.entity.boss.hendrickson.ai;

import com.brisabex.entity.boss.hendrickson.HendricksonEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class HendricksonStateController {

    /**
     * Distance bands are compared with m_20270_ to the target and the tick counts are in server
     * ticks; the 10-block engage distance and the 40-block speech search radius are written inline
     * further down.
     */
    private static final double MELEE_RANGE        = 3.0;
    private static final double MEDIUM_RANGE       = 7.0;
    private static final double FAR_RANGE          = 14.0;
    private static final double FOLLOW_RANGE       = 30.0;
    private static final int    IDLE_TIMEOUT       = 120;
    private static final int    RECOVERY_TICKS     = 50;
    private static final int    TRANSFORM_LOCK_TICKS = 80;

    private final HendricksonEntity              boss;
    private final HendricksonCooldownController  cooldowns;
    private final HendricksonSkillController     skills;
    private final HendricksonChatController      chat;

    /**
     * lastSkillUsed starts null, so the first pick is never reordered by resolveWithAntiSpam;
     * transformation never updates it.
     */
    private HendricksonBossState state        = HendricksonBossState.IDLE;
    private int                  recoveryTimer = 0;
    private int                  noTargetTimer = 0;
    private int                  transformTimer = 0;
    private HendricksonSkillId   lastSkillUsed  = null;

    /** Contatore per speech di fuga */
    private int noTargetChatTimer = 0;
    /**
     * noTargetChatTimer is reset at 60 while noTargetTimer keeps counting, so a full 120-tick
     * timeout makes two LOST_TARGET attempts, at ticks 60 and 120.
     */
    private static final int LOST_TARGET_CHAT_THRESHOLD = 60;

    public HendricksonStateController(HendricksonEntity boss,
                                       HendricksonCooldownController cooldowns,
                                       HendricksonSkillController skills,
                                       HendricksonChatController chat) {
        this.boss      = boss;
        this.cooldowns = cooldowns;
        this.skills    = skills;
        this.chat      = chat;
    }

    /**
     * Cooldowns and chat tick before the state handler on every call, so cooldowns keep running
     * during casting, transformation and recovery, and a skill can already be ready when combat
     * resumes.
     */
    public HendricksonBossState tick() {
        cooldowns.tick();
        chat.tick();

        switch (state) {
            case IDLE             -> tickIdle();
            case TARGETING        -> tickTargeting();
            case COMBAT           -> tickCombat();
            case CASTING          -> tickCasting();
            case TRANSFORMING     -> tickTransforming();
            case DEMONIC_COMBAT   -> tickDemonicCombat();
            case RECOVERY         -> tickRecovery();
        }

        return state;
    }

    public HendricksonBossState getState() { return state; }

    /**
     * Clears the cast and both timers but keeps lastSkillUsed, noTargetTimer and the cooldown
     * controller's demonic flag, so a boss forced idle after transforming re-engages straight into
     * DEMONIC_COMBAT.
     */
    public void forceIdle() {
        skills.cancelCast();
        state          = HendricksonBossState.IDLE;
        recoveryTimer  = 0;
        transformTimer = 0;
    }

    /**
     * Leaves IDLE only for a target that is non-null, passes m_6084_ and is within FOLLOW_RANGE;
     * AGGRO speech is attempted only when that target is a Player.
     */
    private void tickIdle() {
        LivingEntity target = boss.m_5448_();
        if (target != null && target.m_6084_() && boss.m_20270_(target) <= FOLLOW_RANGE) {
            if (target instanceof Player p) {
                chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.AGGRO, p);
            }
            transition(HendricksonBossState.TARGETING);
        }
    }

    private void tickTargeting() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            noTargetTimer++;
            noTargetChatTimer++;
            
            // Speech occasionale di fuga cercando target
            if (noTargetChatTimer >= LOST_TARGET_CHAT_THRESHOLD) {
                noTargetChatTimer = 0;
                // Prova a trovare un giocatore per dire qualcosa
                Player nearestPlayer = boss.m_9236_().m_45930_(boss, 40.0);
                if (nearestPlayer != null) {
                    chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.LOST_TARGET, nearestPlayer);
                }
            }
            
            // Both counters are cleared before returning to idle, so a later stay in TARGETING
            // starts a fresh 120-tick window.
            if (noTargetTimer >= IDLE_TIMEOUT) {
                noTargetTimer = 0;
                noTargetChatTimer = 0;
                transition(HendricksonBossState.IDLE);
            }
            return;
        }
        // Seeing a valid target again resets both counters, so brief target losses never add up
        // toward the timeout.
        noTargetTimer = 0;
        noTargetChatTimer = 0;

        // A target between 10 and 30 blocks keeps the controller in TARGETING indefinitely without
        // counting toward the timeout, because that count only runs when the target is missing.
        if (boss.m_20270_(target) <= 10.0) {
            transition(cooldowns.isDemonicPhase()
                ? HendricksonBossState.DEMONIC_COMBAT
                : HendricksonBossState.COMBAT);
        }
    }

    private void tickCombat() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(HendricksonBossState.TARGETING);
            return;
        }

        // The check runs before skill choice and is guarded by isDemonicPhase, so it fires once.
        // Example: with m_21233_ at 300, it triggers at 135 or below.
        if (!cooldowns.isDemonicPhase() &&
                boss.m_21223_() <= boss.m_21233_() * 0.45f) {
            cooldowns.enterDemonicPhase();
            transition(HendricksonBossState.TRANSFORMING);
            return;
        }

        // If nothing is ready, chosen is null. If beginCasting refuses, no cooldown is reset and
        // the state stays COMBAT, so the choice is retried next tick.
        HendricksonSkillId chosen = decideSkillPhase1(target);
        if (chosen != null && skills.beginCasting(chosen)) {
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(HendricksonBossState.CASTING);
        }
    }

    private void tickCasting() {
        boolean done = skills.tick();
        if (done) {
            // lastSkillUsed is the skill started from a combat state, since transformation does
            // not set it.
            HendricksonSkillId finishedSkill = lastSkillUsed;

            // Speech dopo Abyssal Cleave o Dark Eruption
            if (finishedSkill == HendricksonSkillId.DARK_ERUPTION ||
                finishedSkill == HendricksonSkillId.ABYSSAL_CLEAVE) {
                // tickRecovery decrements before testing, so 50 means exactly 50 ticks in RECOVERY
                // before combat resumes.
                recoveryTimer = RECOVERY_TICKS;
                
                // Speech di colpo pesante
                Player target = boss.m_9236_().m_45930_(boss, 40.0);
                if (target != null) {
                    chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.HEAVY_SKILL_HIT, target);
                }
                transition(HendricksonBossState.RECOVERY);
            } else {
                transition(cooldowns.isDemonicPhase()
                    ? HendricksonBossState.DEMONIC_COMBAT
                    : HendricksonBossState.COMBAT);
            }
        }
    }

    /**
     * The burst starts on the first tick only and the results of beginCasting and skills.tick are
     * ignored. The state is held for TRANSFORM_LOCK_TICKS whether or not the burst has finished.
     */
    private void tickTransforming() {
        transformTimer++;
        if (transformTimer == 1) {
            skills.beginCasting(HendricksonSkillId.TRANSFORMATION_BURST);
            cooldowns.reset(HendricksonSkillId.TRANSFORMATION_BURST);
            
            // Speech trasformazione
            Player target = boss.m_9236_().m_45930_(boss, 40.0);
            if (target != null) {
                chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.TRANSFORM, target);
            }
        }
        skills.tick();

        if (transformTimer >= TRANSFORM_LOCK_TICKS) {
            transformTimer = 0;
            transition(HendricksonBossState.DEMONIC_COMBAT);
        }
    }

    private void tickDemonicCombat() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(HendricksonBossState.TARGETING);
            return;
        }

        // Speech di bassa vita durante combattimento
        if (boss.m_21223_() <= boss.m_21233_() * 0.2f) {
            if (target instanceof Player p) {
                chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.LOW_HEALTH, p);
            }
        }

        HendricksonSkillId chosen = decideSkillPhase2(target);
        if (chosen != null && skills.beginCasting(chosen)) {
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(HendricksonBossState.CASTING);
        }
    }

    private void tickRecovery() {
        recoveryTimer--;
        if (recoveryTimer <= 0) {
            transition(cooldowns.isDemonicPhase()
                ? HendricksonBossState.DEMONIC_COMBAT
                : HendricksonBossState.COMBAT);
        }
    }

    /**
     * Example: a target 5 blocks away falls in the medium band, so SHADOW_SLASH is tried first and
     * DARK_PRESSURE second. Beyond 7 blocks, SWORD_DASH is the fallback.
     */
    private HendricksonSkillId decideSkillPhase1(LivingEntity target) {
        double dist = boss.m_20270_(target);

        HendricksonSkillId preferred;
        HendricksonSkillId fallback;

        if (dist <= MELEE_RANGE) {
            preferred = HendricksonSkillId.SWORD_DASH;
            fallback  = HendricksonSkillId.SHADOW_SLASH;
        } else if (dist <= MEDIUM_RANGE) {
            preferred = HendricksonSkillId.SHADOW_SLASH;
            fallback  = HendricksonSkillId.DARK_PRESSURE;
        } else {
            // Lontano dal target: Dark Pressure
            preferred = HendricksonSkillId.DARK_PRESSURE;
            fallback  = HendricksonSkillId.SWORD_DASH;
        }

        return resolveWithAntiSpam(preferred, fallback);
    }

    /**
     * DARK_ERUPTION bypasses the bands whenever it is ready, within 14 blocks and was not the last
     * skill. Beyond 7 blocks it is also the fallback to SHADOW_LANCE, so it can still be chosen
     * past 14.
     */
    private HendricksonSkillId decideSkillPhase2(LivingEntity target) {
        double dist = boss.m_20270_(target);

        if (dist <= FAR_RANGE && cooldowns.isReady(HendricksonSkillId.DARK_ERUPTION)
                && lastSkillUsed != HendricksonSkillId.DARK_ERUPTION) {
            return HendricksonSkillId.DARK_ERUPTION;
        }

        HendricksonSkillId preferred;
        HendricksonSkillId fallback;

        if (dist <= MELEE_RANGE) {
            preferred = HendricksonSkillId.ABYSSAL_CLEAVE;
            fallback  = HendricksonSkillId.DEMONIC_RUSH;
        } else if (dist <= MEDIUM_RANGE) {
            preferred = HendricksonSkillId.DEMONIC_RUSH;
            fallback  = HendricksonSkillId.SHADOW_LANCE;
        } else {
            // Lontano dal target: Shadow Lance
            preferred = HendricksonSkillId.SHADOW_LANCE;
            fallback  = HendricksonSkillId.DARK_ERUPTION;
        }

        return resolveWithAntiSpam(preferred, fallback);
    }

    /**
     * When the preferred skill was the last one used, the order is swapped. Example: the last
     * skill was SWORD_DASH and the target is 2 blocks away with both skills ready, so SHADOW_SLASH
     * is returned. SWORD_DASH repeats only if SHADOW_SLASH is on cooldown.
     */
    private HendricksonSkillId resolveWithAntiSpam(HendricksonSkillId preferred,
                                                    HendricksonSkillId fallback) {
        if (preferred == lastSkillUsed) {
            if (cooldowns.isReady(fallback)) return fallback;
            if (cooldowns.isReady(preferred)) return preferred;
            return null;
        }
        if (cooldowns.isReady(preferred)) return preferred;
        if (cooldowns.isReady(fallback)) return fallback;
        return null;
    }

    /**
     * Only assigns the state; timers are set or cleared by the callers themselves.
     */
    private void transition(HendricksonBossState next) {
        state = next;
    }

    public String getStateName() { return state.name(); }
    /**
     * Unknown names fall back to IDLE instead of throwing.
     */
    public void setStateByName(String name) {
        try {
            state = HendricksonBossState.valueOf(name);
        } catch (IllegalArgumentException e) {
            state = HendricksonBossState.IDLE;
        }
    }
    /**
     * The raw setters take any value; a recovery value of zero or below ends RECOVERY on the next
     * tick.
     */
    public int  getRecoveryTimer()         { return recoveryTimer; }
    public void setRecoveryTimer(int v)    { recoveryTimer = v; }
    public int  getTransformTimer()        { return transformTimer; }
    public void setTransformTimer(int v)   { transformTimer = v; }
}
