/*
 * Runs one special skill at a time for the boss in two stages. beginCasting records the skill and
 * starts a 25-tick telegraph, then tick, called once per boss tick, shows warning particles until
 * that countdown ends and then runs the skill. HEAT_ZONE, DEMONIC_SLAM and BERSERK_SURGE act in
 * one tick and finish at once. FIRE_CHARGE fixes its direction when casting starts and then moves
 * the boss and hits entities for 12 more ticks. A non-null pendingSkill means a skill is still in
 * progress and makes beginCasting refuse a new cast.
 */
package com.brisabex.entity.demon.ai;

import com.brisabex.entity.demon.RedDemonIntermediateEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Gère l'exécution des compétences spéciales du Boss IA.
 * Une compétence passe par : Telegraph → Execute
 */
public class BossSkillController {

    // Durée de la phase télégraphique en ticks avant d'agir
    private static final int TELEGRAPH_TICKS = 25;

    // Rayon de la zone de chaleur
    private static final double HEAT_ZONE_RADIUS = 4.5;
    /**
     * Radius of the slam's hit area and of its ground ring of particles; the telegraph ring is
     * drawn at half of it, 2.0 blocks.
     */
    private static final double SLAM_RADIUS = 4.0;
    /**
     * The vector passed to the boss on each charge tick is chargeDir scaled by this factor, and it
     * is set again on every tick.
     */
    private static final double CHARGE_SPEED = 1.3;

    // Durée de la charge (en ticks)
    private static final int CHARGE_DURATION = 12;

    private final RedDemonIntermediateEntity boss;
    /**
     * Skill being telegraphed or executed; null means no skill is active, and tick then returns
     * true at once.
     */
    private BossCooldownController.SkillId pendingSkill = null;
    /**
     * Counts down from 25. It reaches 0 on the 25th tick call and the skill runs on the 26th.
     */
    private int telegraphTimer = 0;
    /**
     * Remaining charge ticks; only read after FIRE_CHARGE has executed.
     */
    private int chargeTimer = 0;
    /**
     * Assigned in beginCasting only for FIRE_CHARGE with a target; while it is null, tickCharge
     * and the charge telegraph arrow do nothing.
     */
    private Vec3 chargeDir = null;
    /**
     * Separates the first tick after the telegraph, which runs the skill, from the later charge
     * ticks.
     */
    private boolean executing = false;

    public BossSkillController(RedDemonIntermediateEntity boss) {
        this.boss = boss;
    }

    /**
     * Lance une compétence (commence la phase telegraph).
     * @return false si déjà en cours d'exécution.
     */
    public boolean beginCasting(BossCooldownController.SkillId skill) {
        // Refuses while any skill is telegraphing or executing, so an active cast is never
        // overwritten; the caller gets false.
        if (executing || pendingSkill != null) return false;
        pendingSkill = skill;
        // Every progress counter is reset here, so each new cast starts with a full telegraph.
        telegraphTimer = TELEGRAPH_TICKS;
        chargeTimer = 0;
        executing = false;
        // The direction is taken at cast start, so the target's movement during the telegraph does
        // not change the charge line.
        if (skill == BossCooldownController.SkillId.FIRE_CHARGE) {
            LivingEntity target = boss.m_5448_();
            if (target != null) {
                chargeDir = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
            }
        }
        return true;
    }

    /**
     * Appelé chaque tick. 
     * @return true si la compétence est terminée (le boss peut repasser en chasse).
     */
    public boolean tick() {
        // When no skill is pending, tick only returns true.
        if (pendingSkill == null) return true;

        if (telegraphTimer > 0) {
            doTelegraphParticles();
            telegraphTimer--;
            return false;
        }

        if (!executing) {
            executing = true;
            executeSkill(pendingSkill);
            // Instant skills finish on this tick, the 26th call. The charge adds 12 more calls and
            // returns true on call 38 (25 telegraph + 1 execute + 12 charge).
            if (pendingSkill != BossCooldownController.SkillId.FIRE_CHARGE) {
                // Les compétences instantanées se terminent ici
                pendingSkill = null;
                executing = false;
                return true;
            }
            // Pour la charge, on active l'état de charge
            chargeTimer = CHARGE_DURATION;
            return false;
        }

        // Compétence dynamique (charge)
        if (pendingSkill == BossCooldownController.SkillId.FIRE_CHARGE) {
            // tickCharge reads chargeTimer before the decrement, so it sees the values 12 down to
            // 1.
            tickCharge();
            chargeTimer--;
            if (chargeTimer <= 0) {
                pendingSkill = null;
                executing = false;
                boss.m_20256_(Vec3.f_82478_); // Stop
                return true;
            }
        }
        return false;
    }

    /**
     * True during both the telegraph and the execution, not only while the skill acts.
     */
    public boolean isCasting() { return pendingSkill != null; }

    public BossCooldownController.SkillId getPendingSkill() { return pendingSkill; }

    // ============================================================
    // EXÉCUTIONS
    // ============================================================

    private void executeSkill(BossCooldownController.SkillId skill) {
        switch (skill) {
            case FIRE_CHARGE  -> executeFireCharge();
            case HEAT_ZONE    -> executeHeatZone();
            case DEMONIC_SLAM -> executeDemonicSlam();
            case BERSERK_SURGE -> executeBerserkSurge();
            // BASIC_ATTACK lands here and does nothing, so casting it only spends the 25-tick
            // telegraph.
            default -> {}
        }
    }

    private void executeFireCharge() {
        // La vélocité est appliquée dans tickCharge()
        if (chargeDir == null) return;
    }

    /**
     * Runs on each charge tick, so an entity that stays in range is hit again on every tick.
     * Damage is the boss's Attributes.f_22281_ value times 1.6, for example 10 gives 16. The
     * victim's current vector also gets chargeDir scaled by 1.8 added to it.
     */
    private void tickCharge() {
        if (chargeDir == null) return;
        // Propulse le boss dans la direction verrouillée
        boss.m_20256_(chargeDir.m_82490_(CHARGE_SPEED));
        boss.f_19812_ = true;

        // Touche les entités sur la trajectoire
        boss.m_9236_().m_6443_(LivingEntity.class, boss.m_20191_().m_82400_(1.2),
            e -> e != boss && e.m_6084_())
            .forEach(e -> {
                float dmg = (float) boss.m_21133_(Attributes.f_22281_) * 1.6f;
                e.m_6469_(boss.m_269291_().m_269333_(boss), dmg);
                e.m_20256_(e.m_20184_().m_82549_(chargeDir.m_82490_(1.8)));
                e.m_20254_(4);
            });

        // Effets visuels sur trajectoire
        if (chargeTimer % 3 == 0 && boss.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123744_, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
                6, 0.3, 0.1, 0.3, 0.05);
        }
    }

    private void executeHeatZone() {
        // The lasting effect of the zone is handled by the boss entity; this method triggers it
        // and adds a one-off burst of particles.
        boss.activateHeatZone();
        // Particules de feu au sol
        if (boss.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123756_, boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(),
                20, 1.5, 0.5, 1.5, 0.1);
            level.m_8767_(ParticleTypes.f_123744_, boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(),
                30, 2.0, 0.3, 2.0, 0.08);
        }
    }

    private void executeDemonicSlam() {
        // Damage and visuals are both skipped unless the boss is on a ServerLevel.
        if (!(boss.m_9236_() instanceof ServerLevel level)) return;
        // Dégâts AoE
        boss.m_9236_().m_6443_(LivingEntity.class, boss.m_20191_().m_82400_(SLAM_RADIUS),
            e -> e != boss && e.m_6084_())
            .forEach(e -> {
                // Damage is the attribute value times 1.4, for example 10 gives 14. The push is
                // scaled by 2.2 with 0.6 added on the y axis.
                float dmg = (float) boss.m_21133_(Attributes.f_22281_) * 1.4f;
                e.m_6469_(boss.m_269291_().m_269333_(boss), dmg);
                // Knockback vers l'extérieur
                Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(2.2)).m_82520_(0, 0.6, 0));
                e.m_20254_(3);
            });
        // Onde de terre visuelle
        double cx = boss.m_20185_(), cy = boss.m_20186_(), cz = boss.m_20189_();
        // 24 points spaced 15 degrees apart (2π/24) on a circle of radius SLAM_RADIUS around the
        // boss, with two particle calls at each point.
        for (int i = 0; i < 24; i++) {
            double angle = (i / 24.0) * 2 * Math.PI;
            double px = cx + SLAM_RADIUS * Math.cos(angle);
            double pz = cz + SLAM_RADIUS * Math.sin(angle);
            level.m_8767_(ParticleTypes.f_123744_, px, cy + 0.3, pz, 2, 0.1, 0.3, 0.1, 0.04);
            level.m_8767_(ParticleTypes.f_123756_, px, cy + 0.2, pz, 1, 0.1, 0.1, 0.1, 0.02);
        }
        // Explosion visuelle
        level.m_8767_(ParticleTypes.f_123813_, cx, cy + 0.5, cz, 1, 0, 0, 0, 0);
    }

    private void executeBerserkSurge() {
        if (!(boss.m_9236_() instanceof ServerLevel level)) return;
        // Grande onde de choc
        boss.m_9236_().m_6443_(LivingEntity.class, boss.m_20191_().m_82400_(7.0),
            e -> e != boss && e.m_6084_())
            .forEach(e -> {
                // Damage here is a fixed 6.0 and does not depend on any attribute. Each victim in
                // the 7.0 range also gets a 60-tick effect at amplifier 1, with push factors of
                // 2.5 outward and 0.8 up.
                Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(2.5)).m_82520_(0, 0.8, 0));
                e.m_6469_(boss.m_269291_().m_269549_(), 6.0f);
                e.m_20254_(6);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false));
            });
        // Anneaux de particules
        for (int ring = 1; ring <= 3; ring++) {
            double r = ring * 2.5;
            for (int i = 0; i < 32; i++) {
                double angle = (i / 32.0) * 2 * Math.PI;
                double px = boss.m_20185_() + r * Math.cos(angle);
                double pz = boss.m_20189_() + r * Math.sin(angle);
                level.m_8767_(ParticleTypes.f_123745_,
                    px, boss.m_20186_() + 0.5, pz, 3, 0.2, 0.4, 0.2, 0.05);
            }
        }
        level.m_8767_(ParticleTypes.f_123812_, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
            1, 0, 0, 0, 0);
    }

    // ============================================================
    // PARTICULES TÉLÉGRAPHIQUES
    // ============================================================

    private void doTelegraphParticles() {
        if (!(boss.m_9236_() instanceof ServerLevel level)) return;
        if (pendingSkill == null) return;

        // It is called with telegraphTimer at values 25 down to 1, before the decrement, so it
        // passes at 25, 20, 15, 10 and 5, giving five bursts per telegraph.
        if (telegraphTimer % 5 != 0) return; // Tous les 5 ticks

        switch (pendingSkill) {
            case FIRE_CHARGE -> {
                // Flèche prédictive
                if (chargeDir != null) {
                    for (int i = 1; i <= 5; i++) {
                        // Points at 1.5, 3.0, 4.5, 6.0 and 7.5 along chargeDir from the boss,
                        // raised by 0.5.
                        Vec3 p = boss.m_20182_().m_82549_(chargeDir.m_82490_(i * 1.5));
                        level.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_ + 0.5, p.f_82481_,
                            2, 0.1, 0.1, 0.1, 0.02);
                    }
                }
                level.m_8767_(ParticleTypes.f_123756_, boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(),
                    4, 0.3, 0.3, 0.3, 0.05);
            }
            // The spread is HEAT_ZONE_RADIUS * 0.5 = 2.25 on x and z; this is the only use of that
            // constant.
            case HEAT_ZONE -> {
                // Cercle au sol
                level.m_8767_(ParticleTypes.f_123744_, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
                    8, HEAT_ZONE_RADIUS * 0.5, 0.1, HEAT_ZONE_RADIUS * 0.5, 0.02);
            }
            case DEMONIC_SLAM -> {
                // Cercle au sol
                for (int i = 0; i < 8; i++) {
                    double angle = (i / 8.0) * 2 * Math.PI;
                    double px = boss.m_20185_() + SLAM_RADIUS * 0.5 * Math.cos(angle);
                    double pz = boss.m_20189_() + SLAM_RADIUS * 0.5 * Math.sin(angle);
                    level.m_8767_(ParticleTypes.f_123744_, px, boss.m_20186_() + 0.5, pz, 1, 0, 0.3, 0, 0.05);
                }
            }
            case BERSERK_SURGE -> {
                // Flash
                level.m_8767_(ParticleTypes.f_123745_, boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(),
                    12, 1.0, 0.8, 1.0, 0.08);
            }
            default -> {}
        }
    }
}
