/*
 * Decides what the boss does each tick through a state machine over DreyfusBossState: it waits for
 * a target, closes in, picks and starts skills by distance, hands each cast to the skill
 * controller, and rests after a ground impact. tick advances the cooldown and chat controllers
 * before running the handler for the current state. Each handler switches state at most once per
 * call, so the new state's handler first runs on the next tick. lastSkillUsed ties the flow
 * together: it drives the anti-spam choice, the heavy-hit speech and whether a cast ends in
 * RECOVERY. The accessors at the end read and set the state by name, the recovery timer and the
 * phase flag.
 */
package com.brisabex.entity.boss.dreyfus.ai;

import com.brisabex.entity.boss.dreyfus.DreyfusEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DreyfusStateController {

    /**
     * Distance bands for choosing skills: up to 2.0, up to 3.0, up to 8.0, and beyond.
     */
    private static final double MELEE_RANGE = 3.0;
    private static final double MEDIUM_RANGE = 8.0;
    /**
     * Only IDLE checks this; TARGETING keeps a live target at any distance and engages at 12.
     */
    private static final double FOLLOW_RANGE = 28.0;
    /**
     * This and LOST_TARGET_THRESHOLD count consecutive ticks in TARGETING without a live target.
     */
    private static final int IDLE_TIMEOUT = 120;
    private static final int RECOVERY_TICKS = 45;
    private static final int LOST_TARGET_THRESHOLD = 60;

    private final DreyfusEntity boss;
    private final DreyfusCooldownController cooldowns;
    private final DreyfusSkillController skills;
    private final DreyfusChatController chat;

    private DreyfusBossState state = DreyfusBossState.IDLE;
    private int recoveryTimer = 0;
    private int noTargetTimer = 0;
    private int noTargetChatTimer = 0;
    /**
     * Last skill that actually started; null until the first cast.
     */
    private DreyfusSkillId lastSkillUsed = null;
    /**
     * Set once, the first time COMBAT sees health at or below 40 percent; forceIdle does not clear
     * it.
     */
    private boolean aggressivePhaseTriggered = false;

    public DreyfusStateController(DreyfusEntity boss,
                                  DreyfusCooldownController cooldowns,
                                  DreyfusSkillController skills,
                                  DreyfusChatController chat) {
        this.boss = boss;
        this.cooldowns = cooldowns;
        this.skills = skills;
        this.chat = chat;
    }

    /**
     * Cooldowns and chat timers advance every tick in every state, before the handler runs; the
     * returned state is the one after this tick's transition.
     */
    public DreyfusBossState tick() {
        cooldowns.tick();
        chat.tick();

        switch (state) {
            case IDLE -> tickIdle();
            case TARGETING -> tickTargeting();
            case COMBAT -> tickCombat();
            case CASTING -> tickCasting();
            case AGGRESSIVE_COMBAT -> tickAggressiveCombat();
            case RECOVERY -> tickRecovery();
        }

        return state;
    }

    public DreyfusBossState getState() {
        return state;
    }

    // ─── Idle ──────────────────────────────────────────────────────────────
    private void tickIdle() {
        LivingEntity target = boss.m_5448_();
        if (target != null && target.m_6084_()) {
            double dist = boss.m_20270_(target);
            // A live target beyond 28 blocks leaves the boss idle; the AGGRO speech is tried only
            // when the target is a player.
            if (dist <= FOLLOW_RANGE) {
                if (target instanceof Player player) {
                    chat.trySendSpeech(DreyfusChatController.DreyfusSpeechEvent.AGGRO, player);
                }
                transition(DreyfusBossState.TARGETING);
            }
        }
    }

    // ─── Targeting ─────────────────────────────────────────────────────────
    private void tickTargeting() {
        LivingEntity target = boss.m_5448_();
        // Example: without a live target the LOST_TARGET speech is tried at tick 60 and again at
        // tick 120, the same tick the boss goes idle; any live target resets both counters.
        if (target == null || !target.m_6084_()) {
            noTargetTimer++;
            noTargetChatTimer++;
            if (noTargetChatTimer >= LOST_TARGET_THRESHOLD) {
                noTargetChatTimer = 0;
                // The speech goes to the nearest player within 40 blocks, who need not be the lost
                // target.
                Player nearest = boss.m_9236_().m_45930_(boss, 40.0);
                if (nearest != null) {
                    chat.trySendSpeech(DreyfusChatController.DreyfusSpeechEvent.LOST_TARGET, nearest);
                }
            }
            if (noTargetTimer >= IDLE_TIMEOUT) {
                noTargetTimer = 0;
                noTargetChatTimer = 0;
                transition(DreyfusBossState.IDLE);
            }
            return;
        }

        noTargetTimer = 0;
        noTargetChatTimer = 0;
        double dist = boss.m_20270_(target);

        // Fixed engage distance; a live target farther away keeps the boss here without timing
        // out.
        if (dist <= 12.0) {
            transition(cooldowns.isAggressivePhase() ? DreyfusBossState.AGGRESSIVE_COMBAT : DreyfusBossState.COMBAT);
        }
    }

    // ─── Phase 1 Combat ────────────────────────────────────────────────────
    private void tickCombat() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(DreyfusBossState.TARGETING);
            return;
        }

        // Trigger aggressive phase at 40% HP
        if (!aggressivePhaseTriggered && boss.m_21223_() <= boss.m_21233_() * 0.4f) {
            aggressivePhaseTriggered = true;
            cooldowns.enterAggressivePhase();
            if (target instanceof Player player) {
                chat.trySendSpeech(DreyfusChatController.DreyfusSpeechEvent.LOW_HEALTH, player);
            }
            transition(DreyfusBossState.AGGRESSIVE_COMBAT);
            return;
        }

        DreyfusSkillId chosen = decideSkillPhase1(target);
        // beginCasting can refuse, when a cast is already armed or a charge has no target; the
        // cooldown is then not reset and a choice is made again next tick.
        if (chosen != null && skills.beginCasting(chosen)) {
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(DreyfusBossState.CASTING);
        }
    }

    // ─── Casting ───────────────────────────────────────────────────────────
    private void tickCasting() {
        // The cast does not check the target; it runs to completion unless forceIdle cancels it.
        boolean done = skills.tick();
        if (done) {
            // Attempt heavy-hit chat after successful resolution
            if (skills.didLastSkillHitTarget()) {
                DreyfusSkillId last = lastSkillUsed;
                // The speech needs both a hit on the target and one of these two skills, and goes
                // to the nearest player within 40 blocks.
                if (last == DreyfusSkillId.HEAVY_SWORD_STRIKE || last == DreyfusSkillId.GROUND_IMPACT) {
                    Player player = boss.m_9236_().m_45930_(boss, 40.0);
                    if (player != null) {
                        chat.trySendSpeech(DreyfusChatController.DreyfusSpeechEvent.HEAVY_HIT, player);
                    }
                }
            }

            // Ground impact leaves boss in recovery
            if (lastSkillUsed == DreyfusSkillId.GROUND_IMPACT) {
                // GROUND_IMPACT always costs 45 ticks of RECOVERY before the next choice, in
                // either phase.
                recoveryTimer = RECOVERY_TICKS;
                transition(DreyfusBossState.RECOVERY);
            } else {
                transition(cooldowns.isAggressivePhase() ? DreyfusBossState.AGGRESSIVE_COMBAT : DreyfusBossState.COMBAT);
            }
        }
    }

    // ─── Phase 2 Combat ────────────────────────────────────────────────────
    private void tickAggressiveCombat() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(DreyfusBossState.TARGETING);
            return;
        }

        // Same cast start as tickCombat, without the health check.
        DreyfusSkillId chosen = decideSkillPhase2(target);
        if (chosen != null && skills.beginCasting(chosen)) {
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(DreyfusBossState.CASTING);
        }
    }

    // ─── Recovery ──────────────────────────────────────────────────────────
    private void tickRecovery() {
        // Decrementing first means 45 gives 45 ticks in RECOVERY; a value set to 0 or less leaves
        // after one tick.
        recoveryTimer--;
        if (recoveryTimer <= 0) {
            transition(cooldowns.isAggressivePhase() ? DreyfusBossState.AGGRESSIVE_COMBAT : DreyfusBossState.COMBAT);
        }
    }

    // ─── Skill decision phase 1 ────────────────────────────────────────────
    // Distance + Cooldown + anti-spam (lastSkillUsed not repeated unless no alternative)
    private DreyfusSkillId decideSkillPhase1(LivingEntity target) {
        double dist = boss.m_20270_(target);

        // Preferred skill by distance
        DreyfusSkillId preferred;
        DreyfusSkillId fallback;

        // Example: at distance 5 the charge is preferred with the heavy strike as fallback; beyond
        // 8 there is no fallback, so a charge on cooldown leaves nothing to cast.
        if (dist <= 2.0) {
            preferred = DreyfusSkillId.GROUND_IMPACT;
            fallback  = DreyfusSkillId.HEAVY_SWORD_STRIKE;
        } else if (dist <= MELEE_RANGE) {
            preferred = DreyfusSkillId.HEAVY_SWORD_STRIKE;
            fallback  = DreyfusSkillId.GROUND_IMPACT;
        } else if (dist <= MEDIUM_RANGE) {
            preferred = DreyfusSkillId.FORWARD_CHARGE;
            fallback  = DreyfusSkillId.HEAVY_SWORD_STRIKE;
        } else {
            preferred = DreyfusSkillId.FORWARD_CHARGE;
            fallback  = null;
        }

        return resolveWithAntiSpam(preferred, fallback);
    }

    // ─── Skill decision phase 2 ────────────────────────────────────────────
    // COMMANDING_PRESSURE has highest opportunistic priority
    private DreyfusSkillId decideSkillPhase2(LivingEntity target) {
        double dist = boss.m_20270_(target);

        // Priority 1: Commanding Pressure (opportunistic, no direct damage)
        if (lastSkillUsed != DreyfusSkillId.COMMANDING_PRESSURE
                && cooldowns.isReady(DreyfusSkillId.COMMANDING_PRESSURE)) {
            // Only right after a heavy strike or ground impact
            if (lastSkillUsed == DreyfusSkillId.HEAVY_SWORD_STRIKE
                    || lastSkillUsed == DreyfusSkillId.GROUND_IMPACT) {
                return DreyfusSkillId.COMMANDING_PRESSURE;
            }
        }

        // Priority 2: AoE if player close
        DreyfusSkillId preferred;
        DreyfusSkillId fallback;

        if (dist <= 2.0) {
            preferred = DreyfusSkillId.GROUND_IMPACT;
            fallback  = DreyfusSkillId.HEAVY_SWORD_STRIKE;
        } else if (dist <= MELEE_RANGE) {
            preferred = DreyfusSkillId.HEAVY_SWORD_STRIKE;
            fallback  = DreyfusSkillId.GROUND_IMPACT;
        } else if (dist <= MEDIUM_RANGE) {
            preferred = DreyfusSkillId.FORWARD_CHARGE;
            fallback  = DreyfusSkillId.HEAVY_SWORD_STRIKE;
        } else {
            preferred = DreyfusSkillId.FORWARD_CHARGE;
            // Unlike phase 1, long range has a fallback, so a charge on cooldown can still yield a
            // cast.
            fallback  = DreyfusSkillId.COMMANDING_PRESSURE;
        }

        return resolveWithAntiSpam(preferred, fallback);
    }

    /**
     * Returns a ready skill or null. When preferred repeats the last skill, a ready fallback wins,
     * else preferred if ready. Example: after GROUND_IMPACT at distance 1.5 it gives
     * HEAVY_SWORD_STRIKE if ready, else GROUND_IMPACT if ready, else null.
     */
    private DreyfusSkillId resolveWithAntiSpam(DreyfusSkillId preferred, DreyfusSkillId fallback) {
        if (preferred == lastSkillUsed) {
            // Anti-spam: try fallback
            if (fallback != null && cooldowns.isReady(fallback)) return fallback;
            // No fallback — allow if ready
            if (cooldowns.isReady(preferred)) return preferred;
            return null;
        }
        if (preferred != null && cooldowns.isReady(preferred)) return preferred;
        if (fallback != null && cooldowns.isReady(fallback)) return fallback;
        return null;
    }

    private void transition(DreyfusBossState next) {
        state = next;
    }

    /**
     * Cancels any cast and clears recovery, but keeps lastSkillUsed, the phase flag and the
     * no-target counters.
     */
    public void forceIdle() {
        skills.cancelCast();
        state = DreyfusBossState.IDLE;
        recoveryTimer = 0;
    }

    // ─── State accessors ───────────────────────────────────────────────────
    public String getStateName() {
        return state.name();
    }

    /**
     * An unknown name falls back to IDLE; a null name is not caught, since Enum.valueOf throws
     * NullPointerException for it. Setting CASTING with nothing armed ends the cast on the next
     * tick, going to RECOVERY only if lastSkillUsed is GROUND_IMPACT.
     */
    public void setStateByName(String name) {
        try {
            state = DreyfusBossState.valueOf(name);
        } catch (IllegalArgumentException ex) {
            state = DreyfusBossState.IDLE;
        }
    }

    public int getRecoveryTimer() {
        return recoveryTimer;
    }

    /**
     * Only RECOVERY reads this value.
     */
    public void setRecoveryTimer(int timer) {
        this.recoveryTimer = timer;
    }

    public boolean isAggressivePhaseTriggered() {
        return aggressivePhaseTriggered;
    }

    public void setAggressivePhaseTriggered(boolean triggered) {
        this.aggressivePhaseTriggered = triggered;
    }
}
