/*
 * Drives the boss each tick. tick first advances the cooldown and chat controllers, then runs one
 * handler for the current state, and handlers change state only through transition. IDLE waits for
 * a living target within 28 blocks, TARGETING waits until it is within 12, and the combat handlers
 * pick a skill by distance, start it through the skill controller, reset its cooldown and enter
 * CASTING. CASTING ticks the skill controller until it reports done, then enters RECOVERY after a
 * lightning strike or returns to combat. Health at 40 percent in COMBAT latches the aggressive
 * phase, and the serialization accessors expose state name, recovery timer and that latch.
 */
package com.brisabex.entity.boss.gilthunder.ai;

import com.brisabex.entity.boss.gilthunder.GilthunderEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * State machine for the Gilthunder boss.
 *
 * A brief recovery state follows the lightning strike.
 */
public class GilthunderStateController {

    // --- Distance thresholds ---
    private static final double MELEE_RANGE   =  3.5;
    /**
     * Upper bound of the dash band; in phase 1, lightning also requires distance of at least this.
     */
    private static final double MEDIUM_RANGE  =  8.0;   // dash range
    /**
     * Only checked in tickIdle; once targeting, distance beyond this does not drop the boss back
     * to IDLE.
     */
    private static final double FOLLOW_RANGE  = 28.0;

    // --- Recovery timings ---
    private static final int IDLE_TIMEOUT     = 120;   // 6 s without target → IDLE
    /**
     * Counted down in tickRecovery, so a value of 40 transitions on the 40th recovery tick.
     */
    private static final int RECOVERY_TICKS   = 40;    // 2 s recovery after lightning strike
    /**
     * Both counters start together, so during the 120-tick timeout a lost-target line is attempted
     * at 60 and again at 120, just before IDLE.
     */
    private static final int LOST_TARGET_THRESHOLD = 60;

    private final GilthunderEntity         boss;
    private final GilthunderCooldownController cooldowns;
    /**
     * Holds the actual cast state; this class only decides when to start casts and reads their
     * completion.
     */
    private final GilthunderSkillController    skills;
    private final GilthunderChatController     chat;

    /**
     * Starts IDLE; setStateByName can overwrite it on load.
     */
    private GilthunderBossState state;
    private int recoveryTimer      = 0;
    /**
     * Both counters count only consecutive ticks without a living target, because any tick with
     * one resets them.
     */
    private int noTargetTimer      = 0;
    private int noTargetChatTimer  = 0;
    /**
     * Drives the anti-repeat choice and the lightning recovery branch; it is neither cleared by
     * forceIdle nor saved by the serialization helpers.
     */
    private GilthunderSkillId lastSkillUsed = null;
    /**
     * One-way latch: only setAggressivePhaseTriggered can clear it.
     */
    private boolean aggressivePhaseTriggered = false;

    public GilthunderStateController(
        GilthunderEntity boss,
        GilthunderCooldownController cooldowns,
        GilthunderSkillController skills,
        GilthunderChatController chat
    ) {
        this.boss      = boss;
        this.cooldowns = cooldowns;
        this.skills    = skills;
        this.chat      = chat;
        this.state     = GilthunderBossState.IDLE;
    }

    // -------------------------------------------------------------------------
    // Public update — called every server tick
    // Returns the new state (may be the same)
    // -------------------------------------------------------------------------

    public GilthunderBossState tick() {
        // Cooldowns and chat advance on every tick regardless of state, so cooldowns keep running
        // during casting and recovery.
        cooldowns.tick();
        chat.tick();

        switch (state) {
            case IDLE               -> tickIdle();
            case TARGETING          -> tickTargeting();
            case COMBAT             -> tickCombat();
            case CASTING            -> tickCasting();
            case AGGRESSIVE_COMBAT  -> tickAggressiveCombat();
            case RECOVERY           -> tickRecovery();
        }

        return state;
    }

    public GilthunderBossState getState() { return state; }

    public void forceIdle() {
        // Cancels any cast and resets recovery; the no-target counters and lastSkillUsed are kept.
        skills.cancelCast();
        state = GilthunderBossState.IDLE;
        recoveryTimer = 0;
    }

    // -------------------------------------------------------------------------
    // State handlers
    // -------------------------------------------------------------------------

    private void tickIdle() {
        // Needs a living target within FOLLOW_RANGE; the aggro line is only sent when that target
        // is a player.
        var target = boss.m_5448_();
        if (target != null && target.m_6084_() &&
            boss.m_20270_(target) <= FOLLOW_RANGE) {

            // Trigger first aggro chat
            if (target instanceof Player sp) {
                chat.trySendSpeech(GilthunderChatController.GilthunderSpeechEvent.AGGRO, sp);
            }
            transition(GilthunderBossState.TARGETING);
        }
    }

    private void tickTargeting() {
        var target = boss.m_5448_();
        // A missing or dead target keeps the boss in TARGETING while both counters grow.
        if (target == null || !target.m_6084_()) {
            noTargetTimer++;
            noTargetChatTimer++;

            if (noTargetChatTimer >= LOST_TARGET_THRESHOLD) {
                noTargetChatTimer = 0;
                Player nearest = boss.m_9236_().m_45930_(boss, 40.0);
                if (nearest != null) {
                    chat.trySendSpeech(
                        GilthunderChatController.GilthunderSpeechEvent.LOST_TARGET, nearest);
                }
            }

            if (noTargetTimer >= IDLE_TIMEOUT) {
                noTargetTimer = 0;
                noTargetChatTimer = 0;
                transition(GilthunderBossState.IDLE);
            }
            return;
        }

        noTargetTimer    = 0;
        noTargetChatTimer = 0;

        double dist = boss.m_20270_(target);
        // Targets between 12 and 28 blocks keep the boss in TARGETING; within 12 it enters combat
        // in the phase the cooldown controller reports.
        if (dist <= 12.0) {
            transition(cooldowns.isAggressivePhase()
                ? GilthunderBossState.AGGRESSIVE_COMBAT
                : GilthunderBossState.COMBAT);
        }
    }

    private void tickCombat() {
        var target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(GilthunderBossState.TARGETING);
            return;
        }

        // Check health trigger for aggressive phase
        if (!aggressivePhaseTriggered && boss.m_21223_() <= boss.m_21233_() * 0.40f) {
            // Health at or below 40 percent of maximum, so a maximum of 200 triggers at 80; the
            // latch makes this happen once.
            aggressivePhaseTriggered = true;
            cooldowns.enterAggressivePhase();
            if (target instanceof Player sp) {
                chat.trySendSpeech(GilthunderChatController.GilthunderSpeechEvent.LOW_HEALTH, sp);
            }
            transition(GilthunderBossState.AGGRESSIVE_COMBAT);
            return;
        }

        // If no skill is ready or beginCasting refuses, the boss stays in COMBAT and retries next
        // tick with no cooldown reset.
        GilthunderSkillId chosen = decideSkillPhase1(target);
        if (chosen != null && skills.beginCasting(chosen)) {
            // The cooldown is reset only after the cast is accepted.
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(GilthunderBossState.CASTING);
        }
    }

    private void tickCasting() {
        // Telegraph and dash durations elapse here, one skill tick per state tick.
        boolean done = skills.tick();
        if (done) {
            // The hit flag covers any entity caught by the strike, not only the target.
            if (skills.didLastSkillHitTarget() &&
                lastSkillUsed == GilthunderSkillId.LIGHTNING_STRIKE) {
                var nearest = boss.m_9236_().m_45930_(boss, 40.0);
                if (nearest != null) {
                    chat.trySendSpeech(
                        GilthunderChatController.GilthunderSpeechEvent.LIGHTNING_HIT, nearest);
                }
            }

            // Lightning has a brief recovery window
            if (lastSkillUsed == GilthunderSkillId.LIGHTNING_STRIKE) {
                // RECOVERY_TICKS is loaded before transitioning, since transition itself sets no
                // timers.
                recoveryTimer = RECOVERY_TICKS;
                transition(GilthunderBossState.RECOVERY);
            } else {
                transition(cooldowns.isAggressivePhase()
                    ? GilthunderBossState.AGGRESSIVE_COMBAT
                    : GilthunderBossState.COMBAT);
            }
        }
    }

    /**
     * No health check here: the aggressive phase has no further threshold.
     */
    private void tickAggressiveCombat() {
        var target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(GilthunderBossState.TARGETING);
            return;
        }

        GilthunderSkillId chosen = decideSkillPhase2(target);
        if (chosen != null && skills.beginCasting(chosen)) {
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(GilthunderBossState.CASTING);
        }
    }

    private void tickRecovery() {
        // Decrements first, so a loaded timer of 0 or less leaves RECOVERY after one tick.
        recoveryTimer--;
        if (recoveryTimer <= 0) {
            transition(cooldowns.isAggressivePhase()
                ? GilthunderBossState.AGGRESSIVE_COMBAT
                : GilthunderBossState.COMBAT);
        }
    }

    // -------------------------------------------------------------------------
    // Skill decision logic
    // -------------------------------------------------------------------------

    private GilthunderSkillId decideSkillPhase1(LivingEntity target) {
        // Combined with the MEDIUM_RANGE check, phase 1 only picks lightning from 8 to 20 blocks;
        // at 6 blocks the dash band applies instead.
        double dist = boss.m_20270_(target);

        // Lightning only beyond dash range and never twice in a row
        if (dist >= 3.5 && dist <= 20.0 &&
            cooldowns.isReady(GilthunderSkillId.LIGHTNING_STRIKE) &&
            skills.canUseLightningStrike() &&
            lastSkillUsed != GilthunderSkillId.LIGHTNING_STRIKE &&
            dist >= MEDIUM_RANGE) {
            return GilthunderSkillId.LIGHTNING_STRIKE;
        }

        GilthunderSkillId preferred;
        GilthunderSkillId fallback;

        // Bands are at most 2.5 (burst, else sword), at most 3.5 (sword, else burst), at most 8
        // (dash, else sword), and beyond that dash only.
        if (dist <= 2.5) {
            preferred = GilthunderSkillId.SHOCK_BURST;
            fallback  = GilthunderSkillId.SWORD_STRIKE;
        } else if (dist <= MELEE_RANGE) {
            preferred = GilthunderSkillId.SWORD_STRIKE;
            fallback  = GilthunderSkillId.SHOCK_BURST;
        } else if (dist <= MEDIUM_RANGE) {
            preferred = GilthunderSkillId.THUNDER_DASH;
            fallback  = GilthunderSkillId.SWORD_STRIKE;
        } else {
            preferred = GilthunderSkillId.THUNDER_DASH;
            fallback  = null;
        }

        return resolveWithAntiSpam(preferred, fallback);
    }

    private GilthunderSkillId decideSkillPhase2(LivingEntity target) {
        double dist = boss.m_20270_(target);

        // Lightning from any range in its window; shock burst as long-range fallback
        if (dist >= 3.5 && dist <= 20.0 &&
            cooldowns.isReady(GilthunderSkillId.LIGHTNING_STRIKE) &&
            skills.canUseLightningStrike() &&
            lastSkillUsed != GilthunderSkillId.LIGHTNING_STRIKE) {
            return GilthunderSkillId.LIGHTNING_STRIKE;
        }

        GilthunderSkillId preferred;
        GilthunderSkillId fallback;

        if (dist <= 2.5) {
            preferred = GilthunderSkillId.SHOCK_BURST;
            fallback  = GilthunderSkillId.SWORD_STRIKE;
        } else if (dist <= MELEE_RANGE) {
            preferred = GilthunderSkillId.SWORD_STRIKE;
            fallback  = GilthunderSkillId.SHOCK_BURST;
        } else if (dist <= MEDIUM_RANGE) {
            preferred = GilthunderSkillId.THUNDER_DASH;
            fallback  = GilthunderSkillId.SWORD_STRIKE;
        } else {
            preferred = GilthunderSkillId.THUNDER_DASH;
            // Beyond dash range, phase 2 has shock burst as a fallback where phase 1 has none.
            fallback  = GilthunderSkillId.SHOCK_BURST;
        }

        return resolveWithAntiSpam(preferred, fallback);
    }

    /** Returns the preferred or fallback skill, avoiding immediate repeats. */
    private GilthunderSkillId resolveWithAntiSpam(
            GilthunderSkillId preferred, GilthunderSkillId fallback) {
        // When the preferred skill repeats the last one, the fallback is tried first; for example,
        // last SWORD_STRIKE with preferred SWORD_STRIKE and SHOCK_BURST cooling down still returns
        // SWORD_STRIKE if it is ready.
        if (preferred == lastSkillUsed) {
            if (fallback != null && cooldowns.isReady(fallback)) return fallback;
            // Fallback not available → repeat the preferred skill if ready
            if (preferred != null && cooldowns.isReady(preferred)) return preferred;
            return null; // wait
        }
        // Otherwise the preferred skill wins if ready, then the fallback; null means no cast this
        // tick.
        if (preferred != null && cooldowns.isReady(preferred)) return preferred;
        if (fallback  != null && cooldowns.isReady(fallback))  return fallback;
        return null;
    }

    private void transition(GilthunderBossState next) {
        // Only assigns; there are no enter or exit hooks, so callers set timers and counters
        // themselves.
        state = next;
    }

    // -------------------------------------------------------------------------
    // Serialization helpers
    // -------------------------------------------------------------------------

    public String getStateName() { return state.name(); }
    /**
     * An unrecognised name falls back to IDLE.
     */
    public void setStateByName(String name) {
        try { state = GilthunderBossState.valueOf(name); }
        catch (IllegalArgumentException e) { state = GilthunderBossState.IDLE; }
    }
    public int getRecoveryTimer() { return recoveryTimer; }
    /**
     * Loaded as is; tickRecovery treats 0 or negative as expiring on the next recovery tick.
     */
    public void setRecoveryTimer(int v) { recoveryTimer = v; }
    public boolean isAggressivePhaseTriggered() { return aggressivePhaseTriggered; }
    public void setAggressivePhaseTriggered(boolean v) { aggressivePhaseTriggered = v; }
}
