package com.brisabex.entity.fairy.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Dragonfly-style hovering goal that wanders between nearby waypoints.
 * Uses gravity-counter to keep the fairy floating rather than falling.
 *
 * Height limits:
 *  ✔ Hover height is kept near MAX_HOVER_Y above ground at most
 *  ✔ Ground is always checked before targeting a waypoint
 *  ✔ Vertical velocity is hard-capped — no infinite ascent
 *  ✔ Above MAX_HOVER_Y it corrects downward, harder the higher it is
 */
public class FairyHoverGoal extends Goal {

    private final PathfinderMob fairy;
    private final float speed;
    private Vec3 targetPos   = null;
    private int recheckCooldown = 0;

    // ── Hard limits ────────────────────────────────────────────────────────
    /** Hover band above ground, in blocks */
    private static final float MIN_HOVER_Y  = 1.5f;
    /**
     * Waypoints are drawn between MIN_HOVER_Y and this height above the ground. The physics only
     * pushes down once the fairy passes this height, and pushes harder past MAX_HOVER_Y + 1.
     */
    private static final float MAX_HOVER_Y  = 4.0f;
    /** Maximum upward velocity applied per tick — prevents rocket-launch */
    private static final double MAX_UP_VEL  =  0.08;
    /** Maximum downward velocity */
    private static final double MAX_DOWN_VEL = -0.06;
    /** Gravity counter strength */
    private static final double HOVER_ACCEL  =  0.035;
    private static final float FORCE_DOWN_THRESHOLD = 1.0f;
    // ──────────────────────────────────────────────────────────────────────

    public FairyHoverGoal(PathfinderMob fairy, float speed) {
        this.fairy = fairy;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Starts on about 30% of the checks, so the fairy does not hover all the time.
        return fairy.m_217043_().m_188501_() < 0.30f;
    }

    @Override
    public boolean m_8045_() {
        // Ends once the countdown set in m_8056_ runs out, or if no waypoint is held.
        return recheckCooldown > 0 && targetPos != null;
    }

    @Override
    public void m_8056_() {
        recheckCooldown = 40 + fairy.m_217043_().m_188503_(40);
        pickNewTarget();
    }

    @Override
    public void m_8041_() {
        targetPos = null;
        fairy.m_21573_().m_26573_();
        fairy.m_20242_(fairy.f_19811_); // without block collision, gravity would sink it through the ground
    }

    @Override
    public void m_8037_() {
        recheckCooldown--;
        applyHoverPhysics();

        if (targetPos != null) {
            double dx = targetPos.f_82479_ - fairy.m_20185_();
            double dz = targetPos.f_82481_ - fairy.m_20189_();
            // Only horizontal distance counts, so a waypoint is reached within 1.5 blocks whatever
            // the height difference. Height is left to applyHoverPhysics.
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist < 1.5) {
                pickNewTarget();
            } else {
                fairy.m_21573_().m_26519_(
                    targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, speed);
            }
        }
        // Forces a fresh waypoint every 20 ticks even if the current one was never reached, so a
        // blocked path does not stall the goal.
        if (recheckCooldown % 20 == 0) pickNewTarget();
    }

    /**
     * Hard-clamped gravity counter.
     * Pushes the fairy back down whenever it rises above MAX_HOVER_Y above ground.
     */
    private void applyHoverPhysics() {
        double currentY = fairy.m_20186_();
        double groundY  = getGroundY();
        // With the fallback ground from getGroundY this is exactly 5.0. That lands in the
        // gentle-descent branch, not the emergency one.
        double heightAbove = currentY - groundY;

        Vec3 motion = fairy.m_20184_();
        double vy   = motion.f_82480_;

        if (heightAbove < MIN_HOVER_Y) {
            // Too low — gently push up
            vy += HOVER_ACCEL;
        } else if (heightAbove > MAX_HOVER_Y + 1.0f) {
            // Way too high (emergency brake) — fall back down
            double excess = heightAbove - MAX_HOVER_Y;
            // Example: 7 blocks up gives an excess of 3, so vy drops by 0.035 × 2.5 = 0.0875. The
            // clamp below then limits the result to -0.06.
            vy -= HOVER_ACCEL * (1.0 + excess * 0.5);
        } else if (heightAbove > MAX_HOVER_Y) {
            // Just above ceiling — gentle descent
            vy -= HOVER_ACCEL * 0.5;
        } else {
            // In sweet spot — dampen vertical drift
            vy *= 0.80;
            // Tiny sinusoidal bob for floaty feel
            double bob = Math.sin(fairy.f_19797_ * 0.08) * 0.004;
            // The bob peaks at ±0.004 and repeats about every 78 ticks (2π / 0.08).
            vy += bob;
        }

        // Absolute velocity hard cap — no rocket-launch possible
        vy = Math.max(MAX_DOWN_VEL, Math.min(MAX_UP_VEL, vy));

        // Only the vertical component is rewritten; horizontal motion from navigation is kept.
        fairy.m_20334_(motion.f_82479_, vy, motion.f_82481_);
        fairy.m_20242_(true);
    }

    /** Returns the Y just above the first solid block below the fairy (scans 20 blocks). */
    private double getGroundY() {
        BlockPos pos = fairy.m_20183_();
        // Checks the fairy's own block and the 19 below it; ground further down is ignored.
        for (int i = 0; i < 20; i++) {
            BlockPos below = pos.m_6625_(i);
            if (fairy.m_9236_().m_8055_(below).m_280296_()) {
                return below.m_123342_() + 1.0;
            }
        }
        // With no qualifying block in range, the ground is taken as 5 below, so the fairy drifts
        // down slowly.
        return fairy.m_20186_() - 5.0; // fallback
    }

    private void pickNewTarget() {
        double groundY = getGroundY();
        // Pick waypoint somewhere within the hover band above ground
        double x = fairy.m_20185_() + (fairy.m_217043_().m_188501_() - 0.5) * 8.0;
        double z = fairy.m_20189_() + (fairy.m_217043_().m_188501_() - 0.5) * 8.0;
        // Y lies between ground + 1.5 and ground + 4.0. X and Z are within ±4 blocks of the fairy.
        double y = groundY + MIN_HOVER_Y + fairy.m_217043_().m_188501_() * (MAX_HOVER_Y - MIN_HOVER_Y);
        targetPos = new Vec3(x, y, z);
    }
}
