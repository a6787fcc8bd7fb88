/*
 * Now and then finds farmland, grass or dirt with air above it within eight blocks. The fairy
 * flies to the point one block above it and waits PLANT_DURATION in-reach ticks facing it. It then
 * turns grass or dirt into farmland and places a random state from CROPS above. m_8036_ counts
 * down its own cooldown, passes only 20 percent of rolls, and then runs the search. m_8037_
 * handles the timing and the block changes, and m_8041_ clears state and sets a cooldown of 400 to
 * 799 calls. A non-null m_5448_ on the fairy prevents or stops the goal.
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
 * FairyPlantSeedsGoal — plants crops nearby.
 *
 * When a farmland, grass or dirt block with air above is found, turns it
 * into farmland if needed and plants one of several crop types on it.
 */
public class FairyPlantSeedsGoal extends Goal {

    private final FairyEntity fairy;
    private BlockPos targetPos  = null;
    private int plantTimer      = 0;
    private static final int PLANT_DURATION = 50; // 2.5 s
    private int cooldown        = 0;

    private static final BlockState[] CROPS = {
        Blocks.f_50092_.m_49966_(),  // wheat
        Blocks.f_50249_.m_49966_(),  // carrots
        Blocks.f_50250_.m_49966_(),  // potatoes
        Blocks.f_50444_.m_49966_(),  // beetroots
    };

    public FairyPlantSeedsGoal(FairyEntity fairy) {
        this.fairy = fairy;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        this.cooldown = 120 + fairy.m_217043_().m_188503_(100);
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) { cooldown--; return false; }
        if (fairy.m_5448_() != null) return false;
        // A failed roll waits a flat 150 calls. With 20 percent odds that averages four failed
        // rolls, roughly 600 calls, before a search runs.
        if (fairy.m_217043_().m_188501_() > 0.20f) { cooldown = 150; return false; }

        targetPos = findSeedableSpot();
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
        if (targetPos != null)
            fairy.m_21573_().m_26519_(
                targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5, 1.0);
    }

    @Override
    public void m_8037_() {
        if (targetPos == null) return;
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
                // The surface is read at completion rather than taken from the search, so it
                // reflects any change made during the trip or the wait.
                BlockState surface = level.m_8055_(targetPos);

                // Simulate "using a hoe" — convert grass/dirt to farmland
                if (surface.m_60713_(Blocks.f_50440_) || surface.m_60713_(Blocks.f_50493_)) {
                    // The conversion runs before the air check and does not depend on it. Grass or
                    // dirt becomes farmland even when the block above is no longer air and no crop
                    // gets placed.
                    level.m_7731_(targetPos, Blocks.f_50093_.m_49966_(), 3);
                }

                if (level.m_8055_(above).m_60795_()) {
                    // The crop is chosen by an index from m_188503_(CROPS.length). Each entry is
                    // that block's m_49966_ state.
                    BlockState crop = CROPS[fairy.m_217043_().m_188503_(CROPS.length)];
                    level.m_7731_(above, crop, 3);
                    // Two bursts are spawned, only on a ServerLevel: six particles of one type
                    // near the soil and four of another half a block higher.
                    if (level instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_123749_,
                            above.m_123341_() + 0.5, above.m_123342_() + 0.1, above.m_123343_() + 0.5,
                            6, 0.3, 0.1, 0.3, 0.0);
                        sl.m_8767_(ParticleTypes.f_123748_,
                            above.m_123341_() + 0.5, above.m_123342_() + 0.5, above.m_123343_() + 0.5,
                            4, 0.2, 0.2, 0.2, 0.0);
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
        cooldown   = 400 + fairy.m_217043_().m_188503_(400);
        fairy.m_21573_().m_26573_();
    }

    @Nullable
    private BlockPos findSeedableSpot() {
        var level  = fairy.m_9236_();
        var origin = fairy.m_20183_();
        int range  = 8;
        // Tries at most 16 random columns, with offsets from -8 to 8 (17 values minus range), so
        // it may miss spots that a full scan would find.
        for (int attempt = 0; attempt < 16; attempt++) {
            int dx = fairy.m_217043_().m_188503_(range * 2 + 1) - range;
            int dz = fairy.m_217043_().m_188503_(range * 2 + 1) - range;
            BlockPos pos = origin.m_7918_(dx, 0, dz);
            // Works top-down from dy 2 to dy -2 and returns the first seedable block in the column
            // that has air above it.
            for (int dy = 2; dy >= -2; dy--) {
                BlockPos check = pos.m_7918_(0, dy, 0);
                BlockState state = level.m_8055_(check);
                BlockPos above = check.m_7494_();
                // Farmland is accepted as it is. Grass and dirt are accepted because m_8037_
                // converts them to farmland when the timer completes.
                boolean isSeedable = state.m_60713_(Blocks.f_50093_)  // farmland
                    || state.m_60713_(Blocks.f_50440_)                  // grass block (will convert)
                    || state.m_60713_(Blocks.f_50493_);                 // dirt (will convert)
                if (isSeedable && level.m_8055_(above).m_60795_()) {
                    if (state.m_60713_(Blocks.f_50093_)) return check;
                    return check;
                }
            }
        }
        return null;
    }
}
