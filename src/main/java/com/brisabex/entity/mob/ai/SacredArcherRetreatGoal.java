package com.brisabex.entity.mob.ai;

import com.brisabex.entity.mob.SacredArcherEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Holds the archer in a distance band from its target. It starts only outside 5 to 18 blocks and
 * keeps running until the archer is inside 8 to 14. That gap stops it from switching on and off at
 * a single edge.
 */
public class SacredArcherRetreatGoal extends Goal {

    private static final double MIN_DIST      = 5.0;
    private static final double IDEAL_MIN     = 8.0;
    private static final double IDEAL_MAX     = 14.0;
    private static final double MAX_DIST      = 18.0;
    private static final double RETREAT_SPEED = 1.2;
    private static final double APPROACH_SPEED= 0.7;

    private final SacredArcherEntity archer;
    private int strafeTimer = 0;

    public SacredArcherRetreatGoal(SacredArcherEntity archer) {
        this.archer = archer;
        this.m_7021_(EnumSet.of(Flag.MOVE));  // prevents other move goals from running simultaneously
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = archer.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (archer.m_9236_().m_5776_()) return false;

        double dist = archer.m_20270_(target);
        // Only runs when not at ideal fighting distance
        return dist < MIN_DIST || dist > MAX_DIST;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = archer.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        double dist = archer.m_20270_(target);
        return dist < IDEAL_MIN || dist > IDEAL_MAX;
    }

    @Override
    public void m_8056_() {
        // Starting at 0 makes the first tick drop the timer to -1, so a strafe is tried at once.
        strafeTimer = 0;
    }

    @Override
    public void m_8041_() {
        // Clear any navigation the goal set
        archer.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = archer.m_5448_();
        if (target == null) return;

        double dist = archer.m_20270_(target);

        strafeTimer--;

        // Below 5 or between 5 and 8 blocks, the archer retreats. Above 14 it approaches. Between
        // 8 and 14, only the strafe below moves it.
        if (dist < MIN_DIST) {
            // Too close — retreat directly away from target
            retreatFrom(target);
        } else if (dist > IDEAL_MAX) {
            // Too far — walk steadily towards target
            approachTarget(target);
        } else if (dist < IDEAL_MIN) {
            // Slightly too close — back off
            retreatFrom(target);
        }
        // Between IDEAL_MIN and IDEAL_MAX: strafe instead for unpredictability
        if (strafeTimer <= 0) {
            // The timer resets to 20 to 39 ticks whether or not the strafe applies. Outside the
            // ideal band, the call only spends the timer.
            strafeTimer = 20 + archer.m_217043_().m_188503_(20);
            applyStrafeIfIdeal(target, dist);
        }
    }

    // -----------------------------------------------------------------------
    // Movement helpers
    // -----------------------------------------------------------------------

    /**
     * Computes a retreat position directly away from the target and sets the
     * archer's navigation to reach it quickly.
     */
    private void retreatFrom(LivingEntity target) {
        double dx = archer.m_20185_() - target.m_20185_();
        double dz = archer.m_20189_() - target.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Skips the move when the positions nearly coincide. Dividing by len would otherwise give
        // a huge or undefined step.
        if (len < 0.1) return;

        // Normalise and extend by 4 blocks
        double scale = 4.0 / len;
        // Example: an archer 3 blocks east of the target gives dx = 3 and scale = 4/3. The goal
        // point is then 4 blocks further east.
        double targetX = archer.m_20185_() + dx * scale;
        double targetZ = archer.m_20189_() + dz * scale;

        // The archer's current Y is kept. Only the horizontal direction is chosen here.
        archer.m_21573_().m_26519_(targetX, archer.m_20186_(), targetZ, RETREAT_SPEED);
    }

    /**
     * Moves the archer steadily towards the target.
     */
    private void approachTarget(LivingEntity target) {
        archer.m_21573_().m_5624_(target, APPROACH_SPEED);
    }

    /**
     * Applies a random strafe path when the archer is at ideal distance.
     * Gives the impression of a shooting figure dodging rather than
     * standing completely still.
     */
    private void applyStrafeIfIdeal(LivingEntity target, double dist) {
        if (dist < IDEAL_MIN || dist > IDEAL_MAX) return;

        double dx = target.m_20185_() - archer.m_20185_();
        double dz = target.m_20189_() - archer.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 0.1) return;

        // Perpendicular vector (strafe left or right randomly)
        boolean rightOrLeft = archer.m_217043_().m_188499_();
        // (-dz, dx)/len and (dz, -dx)/len are unit vectors at right angles to the line to the
        // target. Example: a target due +X gives (0, ±1), so the archer steps 3 blocks along Z.
        double perpX = rightOrLeft ? -dz / len : dz / len;
        double perpZ = rightOrLeft ?  dx / len : -dx / len;

        double strafeX = archer.m_20185_() + perpX * 3.0;
        double strafeZ = archer.m_20189_() + perpZ * 3.0;

        archer.m_21573_().m_26519_(strafeX, archer.m_20186_(), strafeZ, 0.8);
    }
}
