/*
 * Makes a mob walk toward a nearby mob whose entity type string contains "summoner" or "executor".
 * m_8036_ chooses that leader and starts only when the mob has no target and is farther than
 * distToLeader. m_8045_ continues while the leader is alive and the squared distance stays between
 * distToLeader squared and 256. m_8037_ re-paths every 10 ticks, and m_8041_ clears the leader.
 * Only Flag.MOVE is claimed.
 */
package com.brisabex.entity.mob.patrol;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Goal de Patrulha para os entidades do NNT Mod.
 */
public class HolyKnightPatrolGoal extends Goal {
    private final Mob mob;
    private Mob leader;
    private final double speedModifier;
    private final float distToLeader;
    private int timeToRecalcPath;

    public HolyKnightPatrolGoal(Mob mob, double speedModifier, float distToLeader) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.distToLeader = distToLeader;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null) {
            return false;
        }

        // Searches the bounding box grown by 16.0 on every side, excluding the mob itself;
        // list.get(0) takes the first match, not the nearest.
        List<Mob> list = mob.m_9236_().m_6443_(Mob.class, mob.m_20191_().m_82400_(16.0D), entity -> {
            return entity != mob && (entity.m_6095_().toString().contains("summoner") || entity.m_6095_().toString().contains("executor"));
        });

        if (list.isEmpty()) {
            return false;
        } else {
            this.leader = list.get(0);
            // Squared distances are compared, so with distToLeader 3 the goal starts only beyond a
            // squared distance of 9.
            return mob.m_20280_(this.leader) > this.distToLeader * this.distToLeader;
        }
    }

    @Override
    public boolean m_8045_() {
        if (mob.m_5448_() != null) {
            return false;
        }
        if (!this.leader.m_6084_()) {
            return false;
        } else {
            double distSqr = mob.m_20280_(this.leader);
            // 256 is 16 squared, so following stops once the leader is 16 or more away.
            return distSqr >= this.distToLeader * this.distToLeader && distSqr <= 256.0D;
        }
    }

    @Override
    public void m_8056_() {
        // Reset to 0 so that the first m_8037_ call decrements to -1 and paths at once.
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.leader = null;
    }

    @Override
    public void m_8037_() {
        // Pre-decrement followed by a reset to 10 re-issues the path toward the leader on every
        // tenth call.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = 10;
            this.mob.m_21573_().m_5624_(this.leader, this.speedModifier);
        }
    }
}
