/*
 * Keeps the fairy on the entity returned by its m_5448_ for as long as that entity passes m_6084_.
 * Each tick it faces the target, calls tryUseAbility when within six blocks, and otherwise paths
 * toward it. Starting also requires the level's f_46443_ to be false, but continuing does not
 * check it. Stopping clears the fairy's target through m_6710_(null) and halts navigation.
 */
package com.brisabex.entity.fairy.ai;

import com.brisabex.entity.fairy.FairyEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * FairyRetaliateGoal — runs while the fairy has a living target.
 * The fairy approaches the target and uses its ability.
 */
public class FairyRetaliateGoal extends Goal {

    private final FairyEntity fairy;
    private LivingEntity target;

    public FairyRetaliateGoal(FairyEntity fairy) {
        this.fairy = fairy;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        target = fairy.m_5448_();
        return target != null && target.m_6084_() && !fairy.m_9236_().f_46443_;
    }

    @Override
    public boolean m_8045_() {
        // The target is read again on each call, so a target switched elsewhere is followed
        // without restarting the goal.
        target = fairy.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        fairy.m_21563_().m_24960_(target, 30f, 30f);
        double dist = fairy.m_20270_(target);
        if (dist <= 6.0) {
            // In range — fire ability
            fairy.tryUseAbility(target);
        } else {
            // Close distance
            fairy.m_21573_().m_5624_(target, 1.0);
        }
    }

    @Override
    public void m_8041_() {
        fairy.m_6710_(null);
        target = null;
        fairy.m_21573_().m_26573_();
    }
}
