/*
 * Keeps the guard aimed at the closest nearby monster. findHostileTarget searches a box grown by
 * PATROL_RANGE around the guard and passes the nearest match to guard.m_6710_. m_8036_, m_8045_
 * (when guard.m_5448_() is null or fails m_6084_) and m_8037_ (once every RETARGET_INTERVAL calls)
 * all share that search, and m_8041_ passes null to m_6710_.
 */
package com.brisabex.entity.villager.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;

public class VillageGuardGoal extends Goal {
    private static final double PATROL_RANGE = 16.0;
    private static final int RETARGET_INTERVAL = 30;

    private final Mob guard;
    private int retargetTick = 0;

    public VillageGuardGoal(Mob guard) {
        this.guard = guard;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return findHostileTarget();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = guard.m_5448_();
        if (target == null || !target.m_6084_()) return findHostileTarget();
        // Found within 16 blocks, a target is kept until it is more than PATROL_RANGE * 2 = 32
        // away.
        return guard.m_20270_(target) <= PATROL_RANGE * 2;
    }

    @Override
    public void m_8037_() {
        // retargetTick starts at 0, so the first call drops it to -1 and searches at once; after
        // that every 30th call searches.
        retargetTick--;
        if (retargetTick <= 0) {
            retargetTick = RETARGET_INTERVAL;
            findHostileTarget();
        }
    }

    @Override
    public void m_8041_() {
        guard.m_6710_(null);
    }

    private boolean findHostileTarget() {
        List<Monster> hostiles = guard.m_9236_().m_6443_(
                Monster.class,
                guard.m_20191_().m_82400_(PATROL_RANGE),
                e -> e.m_6084_() && !e.m_20147_()
        );
        if (hostiles.isEmpty()) return false;
        // Pick the closest one
        Monster closest = null;
        // Starting at Double.MAX_VALUE means the first monster is always taken, and a tie keeps
        // the earlier one in the list.
        double closestDist = Double.MAX_VALUE;
        for (Monster m : hostiles) {
            double d = guard.m_20280_(m);
            if (d < closestDist) {
                closestDist = d;
                closest = m;
            }
        }
        if (closest != null) {
            guard.m_6710_(closest);
            return true;
        }
        return false;
    }
}
