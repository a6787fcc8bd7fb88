package com.brisabex.entity.demon.graydemon.ai;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.LargeFireball;

/**
 * Fireball attack goal for the Gray Demon.
 *
 * Behaviour:
 *  - Waits for cooldown to expire.
 *  - When target is in range, enters a brief telegraphing phase (particles).
 *  - Then fires a LargeFireball directly at the target's centre of mass.
 *  - Does NOT move the demon toward the target; that's handled by the movement goals.
 */
public class GrayDemonFireballGoal extends Goal {

    private final Monster demon;
    private final int cooldownTicks;
    private final float explosionPower;
    private final double maxRange;

    private int attackCooldown = 0;
    private int telegraphTick = 0;
    private boolean telegraphing = false;

    // Telegraph before firing
    private static final int TELEGRAPH_TICKS = 25;

    public GrayDemonFireballGoal(Monster demon, int cooldownTicks,
                                  float explosionPower, double maxRange) {
        this.demon = demon;
        this.cooldownTicks = cooldownTicks;
        this.explosionPower = explosionPower;
        this.maxRange = maxRange;
        // Claims only LOOK, so it can run alongside the MOVE-based orbit goal.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The cooldown counts down only when this start check runs, not in tick, so its real
        // length follows how often the check is polled.
        if (attackCooldown > 0) {
            attackCooldown--;
            return false;
        }
        LivingEntity target = demon.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        double dist = demon.m_20270_(target);
        return dist <= maxRange;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = demon.m_5448_();
        // Continuing allows 4 extra blocks beyond maxRange, so a target drifting just out of range
        // does not cancel the windup.
        return telegraphing && target != null && target.m_6084_()
                && demon.m_20270_(target) <= maxRange + 4.0;
    }

    @Override
    public void m_8056_() {
        telegraphTick = 0;
        telegraphing = true;
    }

    @Override
    public void m_8041_() {
        // Stopping early leaves attackCooldown at zero, so a cancelled windup can start again on
        // the next check.
        telegraphing = false;
        telegraphTick = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = demon.m_5448_();
        if (target == null) return;

        // Keep looking at target
        demon.m_21563_().m_24960_(target, 30.0f, 30.0f);

        if (!telegraphing) return;

        telegraphTick++;

        // Spawn telegraph particles on server
        if (demon.m_9236_() instanceof ServerLevel level && telegraphTick % 4 == 0) {
            // Particles appear every 4th tick, six bursts over the 25-tick windup, up to ±0.5
            // blocks sideways and 1.2 to 1.8 blocks up.
            double ox = (demon.m_217043_().m_188500_() - 0.5) * 1.0;
            double oz = (demon.m_217043_().m_188500_() - 0.5) * 1.0;
            level.m_8767_(ParticleTypes.f_123745_,
                    demon.m_20185_() + ox,
                    demon.m_20186_() + 1.2 + demon.m_217043_().m_188500_() * 0.6,
                    demon.m_20189_() + oz,
                    2, 0.15, 0.15, 0.15, 0.02);
        }

        if (telegraphTick >= TELEGRAPH_TICKS) {
            telegraphing = false;
            telegraphTick = 0;
            // Cooldown is set before firing, so it applies even when fireFireball returns early on
            // the client.
            attackCooldown = cooldownTicks;
            fireFireball(target);
        }
    }

    /**
     * Launch a LargeFireball directly at the target's centre.
     */
    private void fireFireball(LivingEntity target) {
        // Projectiles are spawned only on the server.
        if (demon.m_9236_().f_46443_) return;

        double dx = target.m_20185_() - demon.m_20185_();
        // Aims from the demon's eye height at the target's mid-height.
        double dy = target.m_20227_(0.5) - demon.m_20188_();
        double dz = target.m_20189_() - demon.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Normalise and add slight randomness so it's not perfectly accurate
        double accelX = dx / dist + demon.m_217043_().m_188583_() * 0.05;
        // Vertical noise is Gaussian × 0.02 against × 0.05 sideways, so misses spread mostly
        // horizontally.
        double accelY = dy / dist + demon.m_217043_().m_188583_() * 0.02;
        double accelZ = dz / dist + demon.m_217043_().m_188583_() * 0.05;

        // Power is truncated to an int, so 2.9 gives an explosion of 2.
        LargeFireball fireball = new LargeFireball(demon.m_9236_(), demon,
                accelX, accelY, accelZ, (int) explosionPower);

        // Spawn just below the demon's eyes
        fireball.m_6034_(demon.m_20185_(), demon.m_20188_() - 0.5, demon.m_20189_());
        demon.m_9236_().m_7967_(fireball);

        // Sound
        demon.m_5496_(SoundEvents.f_11923_, 1.0f, 0.9f + demon.m_217043_().m_188501_() * 0.2f);

        // Burst particles at launch point on server
        if (demon.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123744_,
                    demon.m_20185_(), demon.m_20188_() - 0.5, demon.m_20189_(),
                    12, 0.3, 0.3, 0.3, 0.1);
        }
    }
}
