/*
 * Finds a flower near the fairy, walks to it, and stands beside it facing it for PICK_DURATION
 * in-reach ticks. It then removes the block and, on a ServerLevel, spawns particles. m_8036_
 * counts down its own cooldown and starts a new one when no flower is found. m_8056_ starts the
 * path, m_8037_ runs the pause and the removal, and m_8041_ clears the target and sets a longer
 * cooldown. A non-null m_5448_ on the fairy blocks a start and ends a running pick.
 */
package com.brisabex.entity.fairy.ai;

import com.brisabex.entity.fairy.FairyEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * FairyPickFlowerGoal — picks nearby flowers.
 *
 * Scans an 8-block box around the fairy for any flower block. When found:
 * 1. Moves to the flower
 * 2. Pauses next to it for a short while
 * 3. Removes the flower block and spawns particles
 */
public class FairyPickFlowerGoal extends Goal {

    private final FairyEntity fairy;
    private BlockPos targetFlower  = null;
    private int pickTimer          = 0;
    private static final int PICK_DURATION = 30; // 1.5 seconds
    /**
     * Only m_8036_ decrements this, so it counts calls to that method, not elapsed ticks. The
     * constructor starts it at 60 to 159.
     */
    private int cooldown           = 0;

    public FairyPickFlowerGoal(FairyEntity fairy) {
        this.fairy = fairy;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        // Stagger start
        this.cooldown = 60 + fairy.m_217043_().m_188503_(100);
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) { cooldown--; return false; }
        if (fairy.m_5448_() != null) return false; // don't pick while fighting
        // findNearbyFlower reads up to 17 by 17 by 5 = 1445 blocks, so a miss sets a 60 to 119
        // call cooldown instead of scanning again on the next call.
        targetFlower = findNearbyFlower();
        if (targetFlower == null) { cooldown = 60 + fairy.m_217043_().m_188503_(60); return false; }
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (fairy.m_5448_() != null) return false;
        return targetFlower != null && pickTimer < PICK_DURATION;
    }

    @Override
    public void m_8056_() {
        pickTimer = 0;
        if (targetFlower != null)
            fairy.m_21573_().m_26519_(
                targetFlower.m_123341_() + 0.5, targetFlower.m_123342_(), targetFlower.m_123343_() + 0.5, 1.0);
    }

    @Override
    public void m_8037_() {
        if (targetFlower == null) return;

        // Distance is measured to the horizontal centre of the flower block at its base height.
        // The 2.25 threshold below is 1.5 squared.
        double dist = fairy.m_20275_(targetFlower.m_123341_() + 0.5,
                                      targetFlower.m_123342_(),
                                      targetFlower.m_123343_() + 0.5);
        if (dist < 2.25) { // within 1.5 blocks — start picking
            pickTimer++;
            fairy.m_21573_().m_26573_();
            fairy.m_21563_().m_24950_(
                targetFlower.m_123341_() + 0.5,
                targetFlower.m_123342_() + 0.5,
                targetFlower.m_123343_() + 0.5, 10f, 10f);

            if (pickTimer >= PICK_DURATION) {
                // Complete the pick: remove block
                var level = fairy.m_9236_();
                // The block is read again at completion because it may have changed since the
                // scan. If it no longer passes isFlower, nothing is removed, but the goal still
                // ends because the timer is full.
                var state = level.m_8055_(targetFlower);
                if (isFlower(state)) {
                    level.m_7471_(targetFlower, false);
                    // Spawn particles
                    if (level instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_123748_,
                            targetFlower.m_123341_() + 0.5, targetFlower.m_123342_() + 0.5,
                            targetFlower.m_123343_() + 0.5, 5, 0.3, 0.3, 0.3, 0.0);
                    }
                }
            }
        } else if (fairy.m_21573_().m_26571_()) {
            targetFlower = null; // the path ended short of the flower: give up
        }
    }

    @Override
    public void m_8041_() {
        targetFlower = null;
        pickTimer    = 0;
        // This cooldown of 200 to 399 calls is longer than the one set after a failed scan. It
        // applies after every stop: a finished pick, a failed path, or a non-null m_5448_.
        cooldown     = 200 + fairy.m_217043_().m_188503_(200);
        fairy.m_21573_().m_26573_();
    }

    /** Scan a box around the fairy (±8 horizontally, ±2 vertically) for flower blocks. */
    @Nullable
    private BlockPos findNearbyFlower() {
        var level  = fairy.m_9236_();
        var origin = fairy.m_20183_();
        int range  = 8;
        // The scan runs x, then z, then y, starting from the lowest corner, so the first match has
        // the smallest dx rather than being the nearest. For example, a flower at dx -8 wins over
        // one at dx 0.
        for (int dx = -range; dx <= range; dx++) {
            for (int dz = -range; dz <= range; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    if (isFlower(level.m_8055_(pos))) return pos;
                }
            }
        }
        return null;
    }

    private boolean isFlower(BlockState state) {
        return state.m_204336_(BlockTags.f_13041_)
            || state.m_60713_(Blocks.f_50111_)
            || state.m_60713_(Blocks.f_50112_)
            || state.m_60713_(Blocks.f_50113_)
            || state.m_60713_(Blocks.f_50114_)
            || state.m_60713_(Blocks.f_50115_)
            || state.m_60713_(Blocks.f_50120_)
            || state.m_60713_(Blocks.f_50121_)
            || state.m_60713_(Blocks.f_50071_)
            || state.m_60713_(Blocks.f_50355_)
            || state.m_60713_(Blocks.f_50356_)
            || state.m_60713_(Blocks.f_50357_)
            || state.m_60713_(Blocks.f_50358_);
    }
}
