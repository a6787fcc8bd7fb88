package com.brisabex.entity.demon.ai;

import com.brisabex.entity.demon.RedDemonIntermediateEntity;

import net.minecraft.world.entity.LivingEntity;

/**
 * Gère la machine d'états FSM du Boss IA (Red Demon).
 *
 * États disponibles :
 *  IDLE     → En attente, pas de cible
 *  TARGETING→ Cible détectée, approche
 *  COMBAT   → Au contact, basic attacks
 *  CASTING  → Exécution d'une compétence spéciale
 *  ENRAGED  → Phase 2 (HP ≤ 50%)
 *  RECOVERY → Courte pause post-skill
 */
public class BossStateController {

    // Distance pour passer en combat rapproché
    private static final double MELEE_RANGE      = 3.0;
    private static final double MEDIUM_RANGE     = 7.0;
    private static final double FOLLOW_RANGE     = 24.0;
    // Durée de la pause de récupération (ticks)
    private static final int    RECOVERY_TICKS   = 40;
    // Ticks avant de repasser en Idle
    private static final int    IDLE_TIMEOUT     = 100;

    private final RedDemonIntermediateEntity boss;
    private final BossCooldownController cooldowns;
    private final BossSkillController skills;

    private RedDemonBossState state = RedDemonBossState.IDLE;
    private int recoveryTimer = 0;
    private int noTargetTimer = 0;
    private BossCooldownController.SkillId lastSkillUsed = null;

    public BossStateController(RedDemonIntermediateEntity boss,
                                BossCooldownController cooldowns,
                                BossSkillController skills) {
        this.boss = boss;
        this.cooldowns = cooldowns;
        this.skills = skills;
    }

    /**
     * Appelé chaque tick.
     * Retourne l'état courant (informatif).
     */
    public RedDemonBossState tick() {
        // Cooldowns count down on every boss tick, whatever the state, including casting and
        // recovery.
        cooldowns.tick();

        switch (state) {
            case IDLE      -> tickIdle();
            case TARGETING -> tickTargeting();
            case COMBAT    -> tickCombat();
            case CASTING   -> tickCasting();
            case ENRAGED   -> tickEnraged();
            case RECOVERY  -> tickRecovery();
        }
        return state;
    }

    public RedDemonBossState getState() { return state; }

    // ============================================================
    // TRANSITIONS D'ÉTATS
    // ============================================================

    private void tickIdle() {
        LivingEntity target = boss.m_5448_();
        if (target != null && target.m_6084_()) {
            double dist = boss.m_20270_(target);
            if (dist <= FOLLOW_RANGE) {
                transition(RedDemonBossState.TARGETING);
            }
        }
    }

    private void tickTargeting() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            noTargetTimer++;
            if (noTargetTimer >= IDLE_TIMEOUT) {
                noTargetTimer = 0;
                transition(RedDemonBossState.IDLE);
            }
            return;
        }
        noTargetTimer = 0;
        double dist = boss.m_20270_(target);
        // COMBAT starts at 9 blocks, beyond MEDIUM_RANGE. This lets decideSkill take its far
        // branch for targets between 7 and 9 blocks.
        if (dist <= MEDIUM_RANGE + 2.0) {
            transition(RedDemonBossState.COMBAT);
        }
    }

    private void tickCombat() {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) {
            transition(RedDemonBossState.TARGETING);
            return;
        }

        // Vérifie la phase 2
        if (!cooldowns.isPhase2() && boss.m_21223_() <= boss.m_21233_() * 0.5f) {
            cooldowns.enterPhase2();
            transition(RedDemonBossState.ENRAGED);
            return;
        }

        // Décide la compétence à utiliser
        BossCooldownController.SkillId chosen = decideSkill(target);
        // The cooldown is reset and lastSkillUsed recorded only when the cast was accepted.
        if (chosen != null && skills.beginCasting(chosen)) {
            cooldowns.reset(chosen);
            lastSkillUsed = chosen;
            transition(RedDemonBossState.CASTING);
        }
        // Sinon : reste en COMBAT
    }

    /**
     * Normal skills return straight to COMBAT. Only the berserk path goes through RECOVERY.
     */
    private void tickCasting() {
        boolean done = skills.tick();
        if (done) {
            transition(RedDemonBossState.COMBAT);
        }
    }

    private void tickEnraged() {
        // Phase 2 : lance automatiquement le Berserk Surge une fois
        if (!skills.isCasting()) {
            skills.beginCasting(BossCooldownController.SkillId.BERSERK_SURGE);
            cooldowns.reset(BossCooldownController.SkillId.BERSERK_SURGE);
        }
        // Runs the 25-tick telegraph and then the surge. After that comes a 40-tick RECOVERY.
        boolean done = skills.tick();
        if (done) {
            recoveryTimer = RECOVERY_TICKS;
            transition(RedDemonBossState.RECOVERY);
        }
    }

    private void tickRecovery() {
        // A stored value of 0 or less leaves recovery on the first tick.
        recoveryTimer--;
        if (recoveryTimer <= 0) {
            transition(RedDemonBossState.COMBAT);
        }
    }

    // ============================================================
    // LOGIQUE DE SÉLECTION DE COMPÉTENCE
    // ============================================================

    private BossCooldownController.SkillId decideSkill(LivingEntity target) {
        double dist = boss.m_20270_(target);

        // Priorité selon la distance
        BossCooldownController.SkillId preferred;
        BossCooldownController.SkillId fallback;

        // Distance bands: up to 3 prefers the slam, up to 7 prefers the charge, and anything
        // beyond also prefers the charge.
        if (dist <= MELEE_RANGE) {
            // Très proche → Slam AoE d'abord, puis Heat Zone pour contrôler
            preferred = BossCooldownController.SkillId.DEMONIC_SLAM;
            fallback  = BossCooldownController.SkillId.HEAT_ZONE;
        } else if (dist <= MEDIUM_RANGE) {
            // Moyen → Charge pour réduire la distance
            preferred = BossCooldownController.SkillId.FIRE_CHARGE;
            fallback  = BossCooldownController.SkillId.DEMONIC_SLAM;
        } else {
            // Lointain → Charge pour approcher ou Zone pour piéger
            preferred = BossCooldownController.SkillId.FIRE_CHARGE;
            fallback  = BossCooldownController.SkillId.HEAT_ZONE;
        }

        // Anti-spam : éviter 2x de suite la même compétence
        if (preferred == lastSkillUsed && cooldowns.isReady(fallback)) {
            return fallback;
        }

        if (cooldowns.isReady(preferred)) return preferred;
        if (cooldowns.isReady(fallback))  return fallback;

        return null; // Rien de disponible, reste en combat
    }

    private void transition(RedDemonBossState next) {
        state = next;
    }

    // ---- Accesseurs NBT ----
    public int getRecoveryTimer() { return recoveryTimer; }
    public void setRecoveryTimer(int v) { this.recoveryTimer = v; }
    public String getStateName() { return state.name(); }
    public void setStateByName(String name) {
        // An unknown or renamed state name loads as IDLE instead of failing.
        try { this.state = RedDemonBossState.valueOf(name); }
        catch (IllegalArgumentException e) { this.state = RedDemonBossState.IDLE; }
    }
}
