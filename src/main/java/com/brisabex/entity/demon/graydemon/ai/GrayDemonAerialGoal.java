package com.brisabex.entity.demon.graydemon.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;

/**
 * Aerial orbit goal for the Gray Demon.
 *
 * Constantly circles the target at a random height between the configured
 * bounds, hovering above the player. Uses direct velocity steering.
 */
public class GrayDemonAerialGoal extends Goal {

    private final Monster demon;
    private final float speed;
    private final float orbitRadius;   // horizontal distance from target
    private final float minHeight;
    private final float maxHeight;

    private Vec3 orbitTarget = null;
    private int repositionCooldown = 0;
    private double orbitAngle = 0.0;   // tracks current angle so the orbit is smooth
    private static final int REPOSITION_INTERVAL = 60;

    /**
     * @param demon       The Gray Demon entity
     * @param speed       Flight speed multiplier
     * @param orbitRadius Horizontal distance to maintain from target (blocks)
     * @param minHeight   Minimum height above target position
     * @param maxHeight   Maximum height above target position
     */
    public GrayDemonAerialGoal(Monster demon, float speed, float orbitRadius,
                               float minHeight, float maxHeight) {
        this.demon = demon;
        this.speed = speed;
        this.orbitRadius = orbitRadius;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        // Claims only MOVE, so goals using other flags, such as looking or attacking, can run
        // alongside it.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return demon.m_5448_() != null && demon.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return demon.m_5448_() != null && demon.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        demon.m_20242_(true);
        // Zero cooldown makes the first tick advance the angle and pick again, replacing the point
        // chosen just below.
        repositionCooldown = 0;
        // Random start angle in [0, 2π), so the orbit begins on a random side of the target.
        orbitAngle = demon.m_217043_().m_188500_() * 2.0 * Math.PI;
        pickOrbitPoint();
    }

    @Override
    public void m_8041_() {
        // Gravity returns once the goal ends, and the point is cleared so a stale one is not
        // steered toward later.
        demon.m_20242_(false);
        orbitTarget = null;
    }

    @Override
    public void m_8037_() {
        // No gravity is forced on every tick while the goal runs, not only at start.
        demon.m_20242_(true);

        // Periodically advance around the orbit and pick a new point
        repositionCooldown--;
        if (repositionCooldown <= 0) {
            repositionCooldown = REPOSITION_INTERVAL;
            // Each step adds 0.35π plus up to 0.4 rad, about 1.10 to 1.50 rad (63° to 86°), so a
            // full lap takes roughly five steps, about 300 ticks.
            orbitAngle += Math.PI * 0.35 + demon.m_217043_().m_188500_() * 0.4;
            pickOrbitPoint();
        }

        // Stays null when the target vanished before any point was picked.
        if (orbitTarget == null) return;

        double dx = orbitTarget.f_82479_ - demon.m_20185_();
        double dy = orbitTarget.f_82480_ - demon.m_20186_();
        double dz = orbitTarget.f_82481_ - demon.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        if (dist > 1.5) {
            // Adds a pull of length speed × 0.05 toward the point on top of current velocity; with
            // speed 1.0 that is 0.05 blocks/tick per tick.
            double factor = speed * 0.05 / dist;

            Vec3 current = demon.m_20184_();
            double vx = current.f_82479_ + dx * factor;
            double vy = current.f_82480_ + dy * factor;
            double vz = current.f_82481_ + dz * factor;

            // Caps total speed at speed × 0.28, e.g. 0.28 blocks/tick for speed 1.0, keeping the
            // direction.
            double maxVel = speed * 0.28;
            double velLen = Math.sqrt(vx * vx + vy * vy + vz * vz);
            if (velLen > maxVel) {
                double scale = maxVel / velLen;
                vx *= scale; vy *= scale; vz *= scale;
            }

            demon.m_20334_(vx, vy, vz);

            // Face the direction of travel
            double yaw = Math.toDegrees(Math.atan2(-vx, vz));
            // Yaw 0 faces +Z; atan2(-vx, vz) follows that convention, so moving along +X gives
            // -90°.
            demon.m_146922_((float) yaw);
            demon.f_19859_ = demon.m_146908_();
            demon.m_5618_((float) yaw);
        } else {
            // Within 1.5 blocks the velocity halves each tick, so the demon settles near the point
            // instead of overshooting.
            demon.m_20256_(demon.m_20184_().m_82490_(0.5));
        }
    }

    private void pickOrbitPoint() {
        LivingEntity target = demon.m_5448_();
        if (target == null) return;

        // Height is uniform in [minHeight, maxHeight) above the target and is rerolled on every
        // pick.
        float height = minHeight + demon.m_217043_().m_188501_() * (maxHeight - minHeight);
        // x uses cos and z uses sin of orbitAngle, placing the point orbitRadius blocks away
        // horizontally.
        double x = target.m_20185_() + orbitRadius * Math.cos(orbitAngle);
        double y = target.m_20186_() + height;
        double z = target.m_20189_() + orbitRadius * Math.sin(orbitAngle);
        orbitTarget = new Vec3(x, y, z);
    }
}
