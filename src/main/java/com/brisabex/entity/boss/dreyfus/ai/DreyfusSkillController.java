/*
 * Runs one boss skill at a time as a short timeline. beginCasting arms a skill, and tick is then
 * called once per game tick: it plays 25 ticks of warning particles, fires the skill's effect, and
 * for the forward charge keeps driving the boss for up to 8 more ticks. pendingSkill, executing
 * and the two timers are the state that every public method reads or resets, and executing is true
 * only while the charge is running. Effects deal damage scaled from an attribute value read from
 * the boss and add knockback, effects and particles. lastSkillHitTarget records whether the boss's
 * current target was hit, for callers to read once tick reports completion.
 */
package com.brisabex.entity.boss.dreyfus.ai;

import com.brisabex.entity.boss.dreyfus.DreyfusEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DreyfusSkillController {

    /**
     * Number of warning ticks before any skill takes effect; the particle patterns count against
     * it, so the ring growth of COMMANDING_PRESSURE depends on this value.
     */
    private static final int TELEGRAPH_TICKS = 25;
    /**
     * Ticks the charge runs after it fires, unless contact within 2.0 cuts it short.
     */
    private static final int CHARGE_DURATION = 8;
    /**
     * Multiplier applied to the stored direction's x and z on every charge tick.
     */
    private static final double CHARGE_SPEED = 1.2;
    /**
     * The execute check adds 0.5 to this, so a target up to 3.5 away is still struck.
     */
    private static final double HEAVY_STRIKE_RANGE = 3.0;
    /**
     * Used both for the outer shockwave ring and for growing the boss's bounding box, so the hit
     * area is a box that reaches farther than 3.5 toward its corners.
     */
    private static final double GROUND_IMPACT_RADIUS = 3.5;
    private static final double COMMANDING_RADIUS = 12.0;

    private final DreyfusEntity boss;
    /**
     * Skill armed by beginCasting; null means nothing is armed, and tick then returns true at
     * once.
     */
    private DreyfusSkillId pendingSkill = null;
    private int telegraphTimer = 0;
    private int durationTimer = 0;
    /**
     * Fixed when a charge is armed and never recomputed, so the charge heads where the target
     * stood at cast time even if it moves during the 25-tick telegraph.
     */
    private Vec3 chargeDirection = null;
    private boolean executing = false;
    /**
     * Reset by each successful beginCasting and set only by hits on the boss's current target; it
     * stays readable after the cast ends until the next cast begins.
     */
    private boolean lastSkillHitTarget = false;

    public DreyfusSkillController(DreyfusEntity boss) {
        this.boss = boss;
    }

    /**
     * Refuses while a skill is armed or running, and refuses a charge when there is no target to
     * aim at; on success it resets all cast state, and the caller must then call tick every game
     * tick until it returns true.
     */
    public boolean beginCasting(DreyfusSkillId skill) {
        if (executing || pendingSkill != null) return false;

        if (skill == DreyfusSkillId.FORWARD_CHARGE) {
            LivingEntity target = boss.m_5448_();
            if (target == null) return false;
            chargeDirection = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
        }

        pendingSkill = skill;
        telegraphTimer = TELEGRAPH_TICKS;
        durationTimer = 0;
        executing = false;
        lastSkillHitTarget = false;
        return true;
    }

    /**
     * Example for a charge without contact: calls 1 to 25 show the telegraph, call 26 fires the
     * skill and sets durationTimer to 8, calls 27 to 34 run tickCharge, and call 34 returns true;
     * every other skill returns true on call 26.
     */
    public boolean tick() {
        if (pendingSkill == null) return true;

        if (telegraphTimer > 0) {
            doTelegraphParticles(pendingSkill);
            telegraphTimer--;
            return false;
        }

        if (!executing) {
            executing = true;
            executeSkill(pendingSkill);
            // Only the charge lasts past the tick it fires; every other skill is cleared here on
            // that same tick.
            boolean hasDuration = pendingSkill == DreyfusSkillId.FORWARD_CHARGE;
            if (!hasDuration) {
                pendingSkill = null;
                executing = false;
                return true;
            }
            durationTimer = CHARGE_DURATION;
            return false;
        }

        if (pendingSkill == DreyfusSkillId.FORWARD_CHARGE) {
            tickCharge();
            durationTimer--;
            if (durationTimer <= 0) {
                // Same call that cancelCast makes, so a charge that runs out ends the same way as
                // one that is cancelled.
                boss.m_20256_(Vec3.f_82478_);
                pendingSkill = null;
                executing = false;
                return true;
            }
        }

        return false;
    }

    /**
     * Drops the cast at any stage without applying its effect; chargeDirection and
     * lastSkillHitTarget keep their values until the next beginCasting.
     */
    public void cancelCast() {
        pendingSkill = null;
        executing = false;
        telegraphTimer = 0;
        durationTimer = 0;
        boss.m_20256_(Vec3.f_82478_);
    }

    public boolean didLastSkillHitTarget() {
        return lastSkillHitTarget;
    }

    /**
     * Does nothing unless the level is a ServerLevel; telegraphTimer counts down from 25 to 1
     * across the calls, and each case uses it to pace or shape its pattern.
     */
    private void doTelegraphParticles(DreyfusSkillId skill) {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;
        switch (skill) {
            case HEAVY_SWORD_STRIKE -> {
                // Every third tick early on, then every tick once 10 or fewer remain, so the
                // warning thickens just before the strike.
                if (telegraphTimer % 3 == 0 || telegraphTimer <= 10) {
                    // Places the particles 1.2 blocks from the boss at an angle read from it in
                    // degrees and converted to radians.
                    double ox = Math.cos(boss.m_146908_() * Math.PI / 180.0) * 1.2;
                    double oz = Math.sin(boss.m_146908_() * Math.PI / 180.0) * 1.2;
                    serverLevel.m_8767_(ParticleTypes.f_123766_,
                            boss.m_20185_() + ox, boss.m_20186_() + 1.2, boss.m_20189_() + oz,
                            1, 0.1, 0.1, 0.1, 0);
                    serverLevel.m_8767_(ParticleTypes.f_123797_,
                            boss.m_20185_() + ox, boss.m_20186_() + 1.0, boss.m_20189_() + oz,
                            2, 0.2, 0.2, 0.2, 0.02);
                }
            }
            case FORWARD_CHARGE -> {
                if (telegraphTimer % 4 == 0) {
                    for (int i = 0; i < 3; i++) {
                        // Random offsets of up to 0.4 either way around the boss.
                        double ox = (boss.m_217043_().m_188500_() - 0.5) * 0.8;
                        double oz = (boss.m_217043_().m_188500_() - 0.5) * 0.8;
                        serverLevel.m_8767_(ParticleTypes.f_123759_,
                                boss.m_20185_() + ox, boss.m_20186_() + 0.5, boss.m_20189_() + oz,
                                1, 0.05, 0.05, 0.05, 0.01);
                    }
                }
                // During the last 8 telegraph ticks, marks a point offset from the boss by the
                // stored direction's x and z, showing where the charge will go.
                if (telegraphTimer <= 8 && chargeDirection != null) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_,
                            boss.m_20185_() + chargeDirection.f_82479_, boss.m_20186_() + 1.0, boss.m_20189_() + chargeDirection.f_82481_,
                            3, 0.1, 0.1, 0.1, 0.02);
                }
            }
            case GROUND_IMPACT -> {
                if (telegraphTimer % 3 == 0) {
                    // 30 degrees per tick, sampled every third tick, moves the pair on by 90
                    // degrees each time; at timer 3 the angle is 90 degrees, giving points at z
                    // plus 1.5 and, opposite, z minus 1.5.
                    double angle = telegraphTimer * 30 * Math.PI / 180.0;
                    double r = 1.5;
                    serverLevel.m_8767_(ParticleTypes.f_123797_,
                            boss.m_20185_() + r * Math.cos(angle), boss.m_20186_() + 0.1, boss.m_20189_() + r * Math.sin(angle),
                            1, 0.1, 0, 0.1, 0);
                    serverLevel.m_8767_(ParticleTypes.f_123759_,
                            boss.m_20185_() + r * Math.cos(angle + Math.PI), boss.m_20186_() + 0.1, boss.m_20189_() + r * Math.sin(angle + Math.PI),
                            1, 0.1, 0, 0.1, 0);
                }
            }
            case COMMANDING_PRESSURE -> {
                if (telegraphTimer % 5 == 0) {
                    for (int i = 0; i < 6; i++) {
                        double a = i / 6.0 * 2 * Math.PI;
                        // The ring widens as the timer falls: radius 1.0 at timer 25, 1.4 at 20,
                        // up to 2.6 at 5.
                        double r = 1.0 + (TELEGRAPH_TICKS - telegraphTimer) * 0.08;
                        serverLevel.m_8767_(ParticleTypes.f_123808_,
                                boss.m_20185_() + r * Math.cos(a), boss.m_20186_() + 1.0, boss.m_20189_() + r * Math.sin(a),
                                1, 0.05, 0.1, 0.05, 0);
                    }
                }
            }
        }
    }

    private void executeSkill(DreyfusSkillId skill) {
        switch (skill) {
            case HEAVY_SWORD_STRIKE -> executeHeavySwordStrike();
            case FORWARD_CHARGE -> executeForwardCharge();
            case GROUND_IMPACT -> executeGroundImpact();
            case COMMANDING_PRESSURE -> executeCommandingPressure();
        }
    }

    private void executeHeavySwordStrike() {
        LivingEntity target = boss.m_5448_();
        if (target == null) return;
        double dist = boss.m_20270_(target);
        // Distance is checked again when the strike fires, so a target that steps beyond 3.5
        // during the telegraph takes nothing and lastSkillHitTarget stays false.
        if (dist > HEAVY_STRIKE_RANGE + 0.5) return;

        double baseDamage = boss.m_21133_(Attributes.f_22281_);
        // Example: an attribute value of 10 gives 14.0 damage.
        float damage = (float) (baseDamage * 1.4);
        DamageSource src = boss.m_269291_().m_269333_(boss);
        boolean hit = target.m_6469_(src, damage);
        // Knockback of 1.2 along knockDir plus 0.5 upward, and the hit particles, follow only when
        // the damage call reports a hit.
        if (hit) {
            lastSkillHitTarget = true;
            Vec3 knockDir = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
            target.m_20256_(target.m_20184_().m_82520_(knockDir.f_82479_ * 1.2, 0.5, knockDir.f_82481_ * 1.2));
            // Hit FX
            if (boss.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123766_,
                        target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 5, 0.4, 0.3, 0.4, 0);
                sl.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 8, 0.3, 0.4, 0.3, 0.05);
            }
        }
    }

    /**
     * Only a burst of particles; the charge's movement and damage happen in tickCharge on the
     * following ticks.
     */
    private void executeForwardCharge() {
        if (boss.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(),
                    6, 0.3, 0.2, 0.3, 0.08);
        }
    }

    private void tickCharge() {
        if (chargeDirection == null) return;
        // Applied every tick with the stored direction times 1.2 for x and z, keeping the boss's
        // current y component.
        boss.m_20334_(chargeDirection.f_82479_ * CHARGE_SPEED, boss.m_20184_().f_82480_, chargeDirection.f_82481_ * CHARGE_SPEED);
        boss.f_19864_ = true;

        // durationTimer has not yet been decremented for this tick, so particles appear on the
        // even values 8, 6, 4 and 2.
        if (boss.m_9236_() instanceof ServerLevel sl && durationTimer % 2 == 0) {
            sl.m_8767_(ParticleTypes.f_123759_, boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(),
                    3, 0.2, 0.1, 0.2, 0.03);
        }

        // Contact damage
        LivingEntity target = boss.m_5448_();
        // Contact within 2.0 deals 1.1 times the attribute value; setting durationTimer to 1 lets
        // tick decrement it to 0 and end the charge on this same tick, whether or not damage
        // landed.
        if (target != null && boss.m_20270_(target) <= 2.0) {
            double baseDamage = boss.m_21133_(Attributes.f_22281_);
            float damage = (float) (baseDamage * 1.1);
            DamageSource src = boss.m_269291_().m_269333_(boss);
            boolean hit = target.m_6469_(src, damage);
            if (hit) {
                lastSkillHitTarget = true;
                Vec3 knockDir = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                target.m_20334_(knockDir.f_82479_ * 0.9, 0.6, knockDir.f_82481_ * 0.9);
            }
            // Stop charge on contact
            durationTimer = 1;
        }
    }

    private void executeGroundImpact() {
        // Returns before any damage when the level is not a ServerLevel, so calls on the client
        // side do nothing.
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;

        // Shockwave particles in rings
        for (int ring = 1; ring <= 3; ring++) {
            // Three rings at radii of about 1.17, 2.33 and 3.5, each with 12 points spaced 30
            // degrees apart.
            double r = ring * GROUND_IMPACT_RADIUS / 3.0;
            for (int i = 0; i < 12; i++) {
                double a = i / 12.0 * 2 * Math.PI;
                sl.m_8767_(ParticleTypes.f_123759_,
                        boss.m_20185_() + r * Math.cos(a), boss.m_20186_() + 0.1, boss.m_20189_() + r * Math.sin(a),
                        1, 0.05, 0.05, 0.05, 0.02);
            }
        }
        sl.m_8767_(ParticleTypes.f_123813_,
                boss.m_20185_(), boss.m_20186_() + 0.3, boss.m_20189_(), 1, 0.3, 0.1, 0.3, 0);

        // Damage + light stagger
        double baseDamage = boss.m_21133_(Attributes.f_22281_);
        float damage = (float) (baseDamage * 1.25);
        AABB area = boss.m_20191_().m_82400_(GROUND_IMPACT_RADIUS);
        // Hits every entity in the box other than the boss that passes the filter's second check,
        // not only the target; only a hit on the current target sets lastSkillHitTarget.
        boss.m_9236_().m_6443_(LivingEntity.class, area, e -> e != boss && e.m_6084_())
                .forEach(e -> {
                    DamageSource src = boss.m_269291_().m_269333_(boss);
                    boolean hit = e.m_6469_(src, damage);
                    if (hit) {
                        if (e == boss.m_5448_()) lastSkillHitTarget = true;
                        // Adds a 60-tick effect at amplifier 1 with both boolean flags false, then
                        // knockback of 0.8 along dir plus 0.4 upward.
                        e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false));
                        Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                        e.m_20256_(e.m_20184_().m_82520_(dir.f_82479_ * 0.8, 0.4, dir.f_82481_ * 0.8));
                    }
                });
    }

    /**
     * The boss gets two 120-tick effects and the target, if within 12 blocks, a 100-tick one; this
     * skill deals no damage, so it never sets lastSkillHitTarget.
     */
    private void executeCommandingPressure() {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;

        boss.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 120, 0, false, false));
        boss.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 120, 0, false, false));

        LivingEntity target = boss.m_5448_();
        if (target != null && boss.m_20270_(target) <= COMMANDING_RADIUS) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, false, false));
        }

        // Aura particles
        for (int i = 0; i < 16; i++) {
            double a = i / 16.0 * 2 * Math.PI;
            double r = 2.5;
            sl.m_8767_(ParticleTypes.f_123808_,
                    boss.m_20185_() + r * Math.cos(a), boss.m_20186_() + 1.0, boss.m_20189_() + r * Math.sin(a),
                    2, 0.1, 0.2, 0.1, 0.05);
        }
        sl.m_8767_(ParticleTypes.f_123797_,
                boss.m_20185_(), boss.m_20186_() + 2.0, boss.m_20189_(), 8, 0.4, 0.3, 0.4, 0.05);
    }
}
