/*
 * Now and then picks a surface block accepted by isFertileSurface, with air above it, within six
 * blocks. The fairy flies to the point one block above it, waits PLANT_DURATION in-reach ticks
 * facing it, then places a random state from PLANTABLE_FLOWERS on top. m_8036_ counts down its own
 * cooldown, rolls a 30 percent chance, and then searches. m_8037_ handles the timing and the
 * placement, and m_8041_ clears state and sets a cooldown of 300 to 599 calls. A non-null m_5448_
 * on the fairy prevents or stops the goal.
 */
package com.brisabex.entity.fairy.ai;

import com.brisabex.entity.fairy.FairyEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * FairyPlantFlowerGoal — companion to FairyPickFlowerGoal.
 *
 * Every so often, if there are fertile surface blocks with air above nearby,
 * the fairy will plant a random flower.
 */
public class FairyPlantFlowerGoal extends Goal {

    private final FairyEntity fairy;
    private BlockPos targetPos  = null;
    private int plantTimer      = 0;
    private static final int PLANT_DURATION = 40; // 2 seconds
    private int cooldown        = 0;

    private static final BlockState[] PLANTABLE_FLOWERS = {
        Blocks.f_50111_.m_49966_(),
        Blocks.f_50112_.m_49966_(),
        Blocks.f_50113_.m_49966_(),
        Blocks.f_50114_.m_49966_(),
        Blocks.f_50115_.m_49966_(),
        Blocks.f_50120_.m_49966_(),
        Blocks.f_50121_.m_49966_(),
        Blocks.f_50071_.m_49966_(),
    };

    public FairyPlantFlowerGoal(FairyEntity fairy) {
        this.fairy = fairy;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        this.cooldown = 100 + fairy.m_217043_().m_188503_(100);
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) { cooldown--; return false; }
        if (fairy.m_5448_() != null) return false;
        // A failed roll waits a flat 100 calls. With 30 percent odds that averages about 2.3
        // failed rolls, roughly 235 calls, before a search actually runs.
        if (fairy.m_217043_().m_188501_() > 0.30f) { cooldown = 100; return false; } // occasional

        targetPos = findPlantableSpot();
        // A failed search sets a shorter cooldown of 60 to 119 calls than a failed roll does. The
        // next attempt must still pass the roll again.
        if (targetPos == null) { cooldown = 60 + fairy.m_217043_().m_188503_(60); return false; }
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (fairy.m_5448_() != null) return false;
        return targetPos != null && plantTimer < PLANT_DURATION;
    }

    @Override
    public void m_8056_() {
        plantTimer = 0;
        // targetPos is the surface block itself, so the path aims one block higher, at the air
        // block where the flower will go.
        if (targetPos != null)
            fairy.m_21573_().m_26519_(
                targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5, 1.0);
    }

    @Override
    public void m_8037_() {
        if (targetPos == null) return;
        // Measured to that same point above the surface. The 3.24 threshold is 1.8 squared.
        double dist = fairy.m_20275_(targetPos.m_123341_() + 0.5,
                                      targetPos.m_123342_() + 1,
                                      targetPos.m_123343_() + 0.5);
        if (dist < 3.24) { // within 1.8 blocks
            plantTimer++;
            fairy.m_21573_().m_26573_();
            fairy.m_21563_().m_24950_(
                targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1,
                targetPos.m_123343_() + 0.5, 10f, 10f);

            if (plantTimer >= PLANT_DURATION) {
                var level = fairy.m_9236_();
                BlockPos above = targetPos.m_7494_();
                // Both conditions are checked again because the air or the surface may have
                // changed during the trip and the wait. If either fails, nothing is placed, yet
                // the goal still ends because plantTimer has reached PLANT_DURATION.
                if (level.m_8055_(above).m_60795_() && isFertileSurface(level.m_8055_(targetPos))) {
                    BlockState flower = PLANTABLE_FLOWERS[fairy.m_217043_().m_188503_(PLANTABLE_FLOWERS.length)];
                    level.m_7731_(above, flower, 3);
                    if (level instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_123749_,
                            above.m_123341_() + 0.5, above.m_123342_() + 0.2, above.m_123343_() + 0.5,
                            8, 0.4, 0.2, 0.4, 0.0);
                    }
                }
            }
        } else if (fairy.m_21573_().m_26571_()) {
            targetPos = null; // the path ended short of the spot: give up
        }
    }

    @Override
    public void m_8041_() {
        targetPos  = null;
        plantTimer = 0;
        cooldown   = 300 + fairy.m_217043_().m_188503_(300);
        fairy.m_21573_().m_26573_();
    }

    @Nullable
    private BlockPos findPlantableSpot() {
        var level  = fairy.m_9236_();
        var origin = fairy.m_20183_();
        int range  = 6;
        // Tries at most 12 random columns rather than all 169, so a valid spot can be missed. dx
        // and dz span -6 to 6: range * 2 + 1 = 13 values, minus range.
        for (int attempt = 0; attempt < 12; attempt++) {
            int dx = fairy.m_217043_().m_188503_(range * 2 + 1) - range;
            int dz = fairy.m_217043_().m_188503_(range * 2 + 1) - range;
            BlockPos pos = origin.m_7918_(dx, 0, dz);
            // Works top-down from dy 2 to dy -2, so the highest qualifying block in the column is
            // returned.
            for (int dy = 2; dy >= -2; dy--) {
                BlockPos check = pos.m_7918_(0, dy, 0);
                if (isFertileSurface(level.m_8055_(check))
                        && level.m_8055_(check.m_7494_()).m_60795_()) {
                    return check; // surface with air above
                }
            }
        }
        return null;
    }

    private boolean isFertileSurface(BlockState state) {
        return state.m_60713_(Blocks.f_50440_)  // grass block
            || state.m_60713_(Blocks.f_50493_) // dirt
            || state.m_60713_(Blocks.f_50546_)
            || state.m_60713_(Blocks.f_152549_)
            || state.m_60713_(Blocks.f_50599_)
            || state.m_60713_(Blocks.f_50195_);
    }
}
