/*
 * Chooses at most one combat skill per tick from the distance to the owner's current target. At
 * mid range it dashes toward the target. At close range it uses an area blow or, while that
 * recharges, a single heavy hit. Each skill has its own countdown, and all three fall at the start
 * of every tick, even with no target. Particles and the area blow only happen when the level is a
 * ServerLevel.
 */
package com.brisabex.entity.mob.executor.ai;

import com.brisabex.entity.mob.executor.ExecutorEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ExecutorSkillController {

    private final ExecutorEntity executor;
    private int dashCooldown = 0;
    private int comboCooldown = 0;
    private int groundBreakCooldown = 0;

    public ExecutorSkillController(ExecutorEntity executor) {
        this.executor = executor;
    }

    public void tick() {
        if (dashCooldown > 0) dashCooldown--;
        if (comboCooldown > 0) comboCooldown--;
        if (groundBreakCooldown > 0) groundBreakCooldown--;

        LivingEntity target = executor.m_5448_();
        // With no target, or a dead one, only the cooldowns advance.
        if (target == null || !target.m_6084_()) return;

        double dist = executor.m_20270_(target);

        // Dash when target is far
        if (dist > 5.0 && dist < 12.0 && dashCooldown <= 0) {
            executeDash(target);
        }
        // Close range ground break
        else if (dist <= 3.0 && groundBreakCooldown <= 0) {
            executeGroundBreak();
        }
        // Close range combo while ground break recharges
        else if (dist <= 3.0 && comboCooldown <= 0) {
            executeCombo(target);
        }
    }

    private void executeDash(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(executor.m_20182_()).m_82541_();
        // Replaces the current motion with a unit vector toward the target, scaled to 1.2.
        executor.m_20256_(dir.m_82490_(1.2));
        dashCooldown = 100;
        if (executor.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, executor.m_20185_(), executor.m_20186_(),
                executor.m_20189_(), 10, 0.5, 0.5, 0.5, 0.1);
        }
    }

    private void executeCombo(LivingEntity target) {
        // Deals 12 damage attributed to the executor, then waits 80 ticks.
        target.m_6469_(executor.m_269291_().m_269333_(executor), 12.0f);
        comboCooldown = 80;
        if (executor.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20186_() + 1.0,
                target.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    private void executeGroundBreak() {
        // Set before the level check, so outside a ServerLevel the skill is spent with no effect.
        groundBreakCooldown = 150;
        if (executor.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123813_, executor.m_20185_(), executor.m_20186_(),
                executor.m_20189_(), 1, 0, 0, 0, 0);
            // AoE knockback
            executor.m_9236_().m_45976_(LivingEntity.class,
                executor.m_20191_().m_82400_(4.0))
                .forEach(e -> {
                    // Excludes the executor itself. Each other living entity in the box, grown by
                    // 4, takes 8 damage and gets 0.5 added to its vertical motion.
                    if (e != executor) {
                        e.m_6469_(executor.m_269291_().m_269333_(executor), 8.0f);
                        e.m_20256_(e.m_20184_().m_82520_(0, 0.5, 0));
                    }
                });
        }
    }
}
