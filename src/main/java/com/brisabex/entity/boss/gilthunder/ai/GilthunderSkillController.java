/*
 * Runs one boss skill at a time as a two-phase cast. beginCasting checks the skill against the
 * current target, captures a dash direction or lightning position, and arms a telegraph countdown.
 * tick then spends that countdown emitting particles, calls executeSkill once, and reports
 * completion. Sword strike, lightning strike and shock burst resolve on that single execution
 * tick, while thunder dash keeps moving the boss for further ticks through tickDash. pendingSkill,
 * executing and the two timers are the shared cast state that cancelCast clears, and
 * lastSkillHitTarget records whether any hit landed since the last beginCasting, so the caller
 * should read it once tick returns true.
 */
package com.brisabex.entity.boss.gilthunder.ai;

import com.brisabex.entity.boss.gilthunder.GilthunderEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Executes Gilthunder skills on the server side with telegraphing.
 *
 * Each skill has:
 *   - A telegraph phase (particles)
 *   - An execution phase (actual hit detection and movement)
 */
public class GilthunderSkillController {

    /**
     * Also the denominator of the shock burst ring's progress, so changing it rescales how fast
     * that ring grows.
     */
    private static final int TELEGRAPH_TICKS      = 30;  // 1.5 s telegraph
    /**
     * Also the base of the lightning spiral's elapsed count (LIGHTNING_TELEGRAPH -
     * telegraphTimer), so the spiral starts at radius 0.7 whatever this value is.
     */
    private static final int LIGHTNING_TELEGRAPH  = 35;  // slightly longer
    /**
     * tick loads this into durationTimer after executing the dash, and tickDash can end the dash
     * early by setting durationTimer to 1.
     */
    private static final int DASH_DURATION        = 9;   // ticks of forward movement
    /**
     * Multiplies the unit dash direction's horizontal parts; because that direction is normalised
     * with its height difference included, a target above or below the boss gives a horizontal
     * speed below 1.35.
     */
    private static final double DASH_SPEED        = 1.35;
    /**
     * executeSwordStrike allows 0.5 beyond this, so a target farther than 3.5 at execution time is
     * missed.
     */
    private static final double SWORD_RANGE       = 3.0;
    private static final double SHOCK_BURST_RADIUS = 3.5;
    /**
     * Inclusive lower bound of the lightning window checked by canUseLightningStrike.
     */
    private static final double LIGHTNING_MIN_DIST = 3.5;
    private static final double LIGHTNING_MAX_DIST = 20.0;

    private final GilthunderEntity boss;

    // ------- Skill casting state -------
    private GilthunderSkillId pendingSkill     = null;
    /**
     * Counts down one step per tick during the telegraph, and particles see the value before the
     * decrement, so a 30-tick telegraph shows values 30 down to 1.
     */
    private int  telegraphTimer = 0;
    /**
     * Remaining dash ticks; only meaningful while executing a thunder dash.
     */
    private int  durationTimer  = 0;
    /**
     * Unit vector from boss to target captured in beginCasting and kept for the whole dash, so a
     * target moving during the telegraph does not steer it; cancelCast leaves it set.
     */
    private Vec3 dashDirection  = null;
    /**
     * False during the telegraph, true from the execution tick until a dash's duration ends.
     */
    private boolean executing   = false;
    /**
     * Snapshot of the target's position at cast start, so the bolt lands where the target stood
     * rather than where it moved to.
     */
    private Vec3 lightningTargetPos = null;

    // ------- Result flags -------
    private boolean lastSkillHitTarget = false;

    public GilthunderSkillController(GilthunderEntity boss) {
        this.boss = boss;
    }

    // -------------------------------------------------------------------------
    // Skill eligibility
    // -------------------------------------------------------------------------

    public boolean canUseLightningStrike() {
        // Needs a living target whose distance lies in the inclusive window 3.5 to 20; for example
        // 3.5 passes and 20.01 fails.
        var target = boss.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        double dist = boss.m_20270_(target);
        return dist >= LIGHTNING_MIN_DIST && dist <= LIGHTNING_MAX_DIST;
    }

    // -------------------------------------------------------------------------
    // Begin casting a skill (starts telegraph)
    // -------------------------------------------------------------------------

    /**
     * Begin casting a skill. Returns false if casting is already in progress
     * or the skill cannot be used right now.
     */
    public boolean beginCasting(GilthunderSkillId skill) {
        // Only one cast at a time: the caller must wait for tick to return true, or call
        // cancelCast, before starting another.
        if (executing || pendingSkill != null) return false;

        var target = boss.m_5448_();
        switch (skill) {
            case THUNDER_DASH -> {
                if (target == null) return false;
                // Dash requires a target so the direction can be taken from boss to target now,
                // before the telegraph starts.
                dashDirection = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
            }
            case LIGHTNING_STRIKE -> {
                if (!canUseLightningStrike()) return false;
                // canUseLightningStrike has already rejected a null or dead target, so target is
                // safe to read here.
                lightningTargetPos = target.m_20182_();
            }
            // Sword strike and shock burst capture nothing; they read the target or surroundings
            // at execution time.
            default -> {}
        }

        pendingSkill    = skill;
        // Lightning gets the longer 35-tick telegraph; every other skill gets 30.
        telegraphTimer  = (skill == GilthunderSkillId.LIGHTNING_STRIKE) ? LIGHTNING_TELEGRAPH : TELEGRAPH_TICKS;
        durationTimer   = 0;
        executing       = false;
        // Cleared per cast so the flag only reflects hits from this skill.
        lastSkillHitTarget = false;
        return true;
    }

    // -------------------------------------------------------------------------
    // Tick — called every server tick while casting
    // -------------------------------------------------------------------------

    /**
     * Tick the active skill. Returns true when the skill has fully completed.
     */
    public boolean tick() {
        // Returning true when nothing is active lets a caller treat an idle controller as
        // finished.
        if (pendingSkill == null) return true; // nothing active → "done"

        // With a 30-tick telegraph, tick returns false 30 times and the 31st call executes the
        // skill.
        if (telegraphTimer > 0) {
            // Telegraphing phase
            doTelegraphParticles(pendingSkill);
            telegraphTimer--;
            return false; // still in telegraph
        }

        if (!executing) {
            // Just exited telegraph → execute the skill
            executing = true;
            executeSkill(pendingSkill);

            // Determine if skill has a duration component
            boolean hasDuration = pendingSkill == GilthunderSkillId.THUNDER_DASH;
            // Instant skills clear pendingSkill on the same tick they execute, freeing the
            // controller for the next beginCasting.
            if (!hasDuration) {
                pendingSkill = null;
                executing    = false;
                return true; // instant skill done
            }
            // The execution tick itself only spawns particles; movement happens on the following
            // calls, up to 9 of them.
            durationTimer = DASH_DURATION;
            return false;
        }

        // Executing with duration
        if (pendingSkill == GilthunderSkillId.THUNDER_DASH) {
            tickDash();
            durationTimer--;
            if (durationTimer <= 0) {
                // Zeroing velocity stops the boss from sliding on after the last dash tick.
                boss.m_20256_(Vec3.f_82478_); // stop dash
                pendingSkill = null;
                executing    = false;
                return true;
            }
        }

        return false;
    }

    // -------------------------------------------------------------------------
    // Cancellation
    // -------------------------------------------------------------------------

    public void cancelCast() {
        // Clears the cast state but not lastSkillHitTarget or dashDirection, which beginCasting
        // resets or overwrites on the next cast.
        pendingSkill   = null;
        executing      = false;
        telegraphTimer = 0;
        durationTimer  = 0;
        lightningTargetPos = null;
        // Velocity is zeroed even when no cast was active.
        boss.m_20256_(Vec3.f_82478_);
    }

    /**
     * Valid once tick has returned true; during a dash it can turn true partway through.
     */
    public boolean didLastSkillHitTarget() {
        return lastSkillHitTarget;
    }

    // -------------------------------------------------------------------------
    // Telegraph particles
    // -------------------------------------------------------------------------

    private void doTelegraphParticles(GilthunderSkillId skill) {
        // Particles are only sent from a server level; elsewhere the telegraph still counts down
        // silently.
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;

        switch (skill) {
            case THUNDER_DASH -> {
                // Aura every 4th tick of the telegraph.
                if (telegraphTimer % 4 == 0) {
                    sl.m_8767_(ParticleTypes.f_175830_,
                        boss.m_20185_(), boss.m_20186_() + 1, boss.m_20189_(), 5, 0.4, 0.4, 0.4, 0.05);
                }
                // show direction preview
                if (telegraphTimer <= 10 && dashDirection != null) {
                    // In the last ten telegraph ticks, markers appear 1.5, 3.0 and 4.5 blocks
                    // ahead along the locked dash direction.
                    for (int i = 1; i <= 3; i++) {
                        Vec3 ahead = boss.m_20182_().m_82549_(dashDirection.m_82490_(i * 1.5));
                        sl.m_8767_(ParticleTypes.f_175830_,
                            ahead.f_82479_, ahead.f_82480_ + 0.5, ahead.f_82481_, 2, 0.1, 0.1, 0.1, 0.02);
                    }
                }
            }
            case LIGHTNING_STRIKE -> {
                // Spiral of sparks rising around the boss
                double phase = (LIGHTNING_TELEGRAPH - telegraphTimer) * 0.4;
                // Elapsed runs 0 to 34; at elapsed 34 the radius is 0.7 + 34 * 0.03 = 1.72 and the
                // height is 34 * 0.06 = 2.04, with the angle advancing 0.4 rad per tick.
                for (int i = 0; i < 3; i++) {
                    // Three sparks spaced a third of a turn apart form the spiral.
                    double angle = phase + (i * 2 * Math.PI / 3);
                    double r = 0.7 + (LIGHTNING_TELEGRAPH - telegraphTimer) * 0.03;
                    double h = (LIGHTNING_TELEGRAPH - telegraphTimer) * 0.06;
                    sl.m_8767_(ParticleTypes.f_175830_,
                        boss.m_20185_() + r * Math.cos(angle),
                        boss.m_20186_() + Math.min(h, 2.5),
                        boss.m_20189_() + r * Math.sin(angle), 1, 0.05, 0.05, 0.05, 0.02);
                }
                // Show target marker on ground
                if (lightningTargetPos != null && telegraphTimer % 6 == 0) {
                    // Ground marker at the snapshot position every 6th telegraph tick.
                    sl.m_8767_(ParticleTypes.f_123747_,
                        lightningTargetPos.f_82479_, lightningTargetPos.f_82480_ + 0.1, lightningTargetPos.f_82481_,
                        1, 0.1, 0.1, 0.1, 0.0);
                    sl.m_8767_(ParticleTypes.f_175830_,
                        lightningTargetPos.f_82479_, lightningTargetPos.f_82480_ + 0.5, lightningTargetPos.f_82481_,
                        3, 0.5, 0.3, 0.5, 0.03);
                }
            }
            case SWORD_STRIKE -> {
                // Every 4th tick early on, then every tick once ten or fewer remain, so the effect
                // intensifies just before the hit.
                if ((telegraphTimer % 4 == 0) || telegraphTimer <= 10) {
                    sl.m_8767_(ParticleTypes.f_123766_, boss.m_20185_(), boss.m_20186_() + 1.1, boss.m_20189_(),
                        1, 0.3, 0.1, 0.3, 0.0);
                    sl.m_8767_(ParticleTypes.f_123797_,
                        boss.m_20185_(), boss.m_20186_() + 1, boss.m_20189_(), 3, 0.25, 0.25, 0.25, 0.02);
                }
            }
            case SHOCK_BURST -> {
                // Expanding ring pulse
                double progress = (double)(TELEGRAPH_TICKS - telegraphTimer) / TELEGRAPH_TICKS;
                // Ring radius grows with elapsed time: timer 30 gives 0.5, timer 15 gives 2.25,
                // and the final timer 1 gives about 3.88.
                double r = 0.5 + progress * SHOCK_BURST_RADIUS;
                // Every third tick, eight particles spaced 45 degrees apart.
                if (telegraphTimer % 3 == 0) {
                    for (int i = 0; i < 8; i++) {
                        double a = (i / 8.0) * 2 * Math.PI;
                        sl.m_8767_(ParticleTypes.f_175830_,
                            boss.m_20185_() + r * Math.cos(a),
                            boss.m_20186_() + 0.1,
                            boss.m_20189_() + r * Math.sin(a), 1, 0.05, 0.1, 0.05, 0.02);
                    }
                }
            }
            default -> {}
        }
    }

    // -------------------------------------------------------------------------
    // Skill execution
    // -------------------------------------------------------------------------

    private void executeSkill(GilthunderSkillId skill) {
        // Handles all four skill ids; the caller decides afterwards whether a duration phase
        // follows.
        switch (skill) {
            case SWORD_STRIKE   -> executeSwordStrike();
            case THUNDER_DASH   -> executeThunderDash();
            case LIGHTNING_STRIKE -> executeLightningStrike();
            case SHOCK_BURST    -> executeShockBurst();
        }
    }

    // --- Sword Strike ---
    private void executeSwordStrike() {
        var target = boss.m_5448_();
        if (target == null) return;
        // Range is rechecked at execution because the target may have moved during the telegraph;
        // a miss leaves lastSkillHitTarget false.
        if (boss.m_20270_(target) > SWORD_RANGE + 0.5) return; // missed positioning

        double baseDmg = boss.m_21133_(Attributes.f_22281_);
        // Damage is base times 1.3, so a base of 10 deals 13; knockback and particles only follow
        // when this call reports success.
        boolean hit = target.m_6469_(boss.m_269291_().m_269333_(boss), (float)(baseDmg * 1.3));

        if (hit) {
            lastSkillHitTarget = true;
            // Knockback
            Vec3 kb = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
            // Adds a unit horizontal push plus 0.45 upward on top of the target's current
            // velocity.
            target.m_20256_(target.m_20184_().m_82520_(
                kb.f_82479_ * 1.0, 0.45, kb.f_82481_ * 1.0));
            if (boss.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123766_,
                    target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 4, 0.3, 0.3, 0.3, 0.0);
                sl.m_8767_(ParticleTypes.f_123797_,
                    target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 6, 0.3, 0.4, 0.3, 0.04);
            }
        }
    }

    // --- Thunder Dash ---
    private void executeThunderDash() {
        // Movement happens in tickDash(); direction already set
        if (boss.m_9236_() instanceof ServerLevel sl) {
            // Burst marking the dash start; no movement happens here.
            sl.m_8767_(ParticleTypes.f_175830_,
                boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(), 8, 0.3, 0.2, 0.3, 0.08);
        }
    }

    private void tickDash() {
        // Guards the case where no direction was captured.
        if (dashDirection == null) return;
        // Overwrites horizontal velocity every dash tick but keeps the current vertical component.
        boss.m_20334_(
            dashDirection.f_82479_ * DASH_SPEED,
            boss.m_20184_().f_82480_,
            dashDirection.f_82481_ * DASH_SPEED
        );
        boss.f_19864_ = true;

        // Trail particles
        if (boss.m_9236_() instanceof ServerLevel sl && (durationTimer % 2 == 0)) {
            // Trail on every other dash tick.
            sl.m_8767_(ParticleTypes.f_175830_,
                boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(), 3, 0.2, 0.1, 0.2, 0.03);
        }

        // Contact hit: check for target in range during the dash
        var target = boss.m_5448_();
        // Contact check each dash tick: within 2.0 blocks the target takes base times 1.15 damage.
        if (target != null && boss.m_20270_(target) <= 2.0) {
            double baseDmg = boss.m_21133_(Attributes.f_22281_);
            boolean hit = target.m_6469_(boss.m_269291_().m_269333_(boss), (float)(baseDmg * 1.15));
            if (hit) {
                lastSkillHitTarget = true;
                Vec3 kb = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                // Replaces rather than adds to the target's velocity: 0.85 horizontal and 0.55
                // upward.
                target.m_20334_(kb.f_82479_ * 0.85, 0.55, kb.f_82481_ * 0.85);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 0, false, false));
            }
            // Set to 1 so tick's following decrement reaches 0 and ends the dash on this same
            // tick, whether or not damage landed.
            durationTimer = 1; // end dash after reaching the target
        }
    }

    // --- Lightning Strike ---
    private void executeLightningStrike() {
        // Without a snapshot there is nothing to strike.
        if (lightningTargetPos == null) return;
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;

        // Summon lightning bolt
        LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
        // Entity creation can return null; the area damage below still runs without a bolt.
        if (bolt != null) {
            bolt.m_6027_(lightningTargetPos.f_82479_, lightningTargetPos.f_82480_, lightningTargetPos.f_82481_);
            bolt.m_20879_(null); // no player attribution
            sl.m_7967_(bolt);
        }

        // Deal area damage
        double baseDmg = boss.m_21133_(Attributes.f_22281_);
        // Box 3 wide on each horizontal axis, from 0.5 below to 2.5 above the snapshot position.
        AABB strikeArea = new AABB(
            lightningTargetPos.f_82479_ - 1.5, lightningTargetPos.f_82480_ - 0.5, lightningTargetPos.f_82481_ - 1.5,
            lightningTargetPos.f_82479_ + 1.5, lightningTargetPos.f_82480_ + 2.5, lightningTargetPos.f_82481_ + 1.5
        );
        // Hits every living entity other than the boss in the box, not just the target, for base
        // times 0.8; a hit applies a 40-tick effect at amplifier 2 and sets the hit flag.
        boss.m_9236_().m_6443_(LivingEntity.class, strikeArea,
            e -> e != boss && e.m_6084_()).forEach(entity -> {
            boolean hit = entity.m_6469_(boss.m_269291_().m_269548_(), (float)(baseDmg * 0.8));
            if (hit) {
                lastSkillHitTarget = true;
                // Heavy slowness
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
            }
        });

        // Ground shockwave visuals
        for (int ring = 1; ring <= 3; ring++) {
            // Three rings at radius 1.2, 2.4 and 3.6, with 10 particles each.
            double r = ring * 1.2;
            for (int i = 0; i < 10; i++) {
                double a = (i / 10.0) * 2 * Math.PI;
                sl.m_8767_(ParticleTypes.f_175830_,
                    lightningTargetPos.f_82479_ + r * Math.cos(a),
                    lightningTargetPos.f_82480_ + 0.1,
                    lightningTargetPos.f_82481_ + r * Math.sin(a),
                    1, 0.1, 0.3, 0.1, 0.05);
            }
        }

        // Cleared so any later strike must capture a fresh position in beginCasting.
        lightningTargetPos = null;
    }

    // --- Shock Burst ---
    private void executeShockBurst() {
        // Outside a server level, neither damage nor visuals happen.
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;

        double baseDmg = boss.m_21133_(Attributes.f_22281_);
        // Area is built from the boss's box and SHOCK_BURST_RADIUS, so it is box-shaped around the
        // boss.
        AABB area = boss.m_20191_().m_82400_(SHOCK_BURST_RADIUS);
        boss.m_9236_().m_6443_(LivingEntity.class, area,
            e -> e != boss && e.m_6084_()).forEach(entity -> {
            // Base times 1.2 damage to every living entity in the area except the boss.
            boolean hit = entity.m_6469_(boss.m_269291_().m_269333_(boss), (float)(baseDmg * 1.2));
            if (hit) {
                lastSkillHitTarget = true;
                Vec3 kb = entity.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                // Adds 1.5 horizontal push away from the boss plus 0.5 upward to current velocity,
                // then a 40-tick effect at amplifier 1.
                entity.m_20256_(entity.m_20184_().m_82520_(kb.f_82479_ * 1.5, 0.5, kb.f_82481_ * 1.5));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
            }
        });

        // Explosion visuals
        for (int i = 0; i < 20; i++) {
            // Twenty particles 18 degrees apart on a ring at exactly SHOCK_BURST_RADIUS.
            double a = (i / 20.0) * 2 * Math.PI;
            sl.m_8767_(ParticleTypes.f_175830_,
                boss.m_20185_() + SHOCK_BURST_RADIUS * Math.cos(a), boss.m_20186_() + 0.5,
                boss.m_20189_() + SHOCK_BURST_RADIUS * Math.sin(a), 1, 0.1, 0.3, 0.1, 0.04);
        }
        // Single centre particle above the boss.
        sl.m_8767_(ParticleTypes.f_123747_, boss.m_20185_(), boss.m_20186_() + 1, boss.m_20189_(), 1, 0, 0, 0, 0);
    }
}
