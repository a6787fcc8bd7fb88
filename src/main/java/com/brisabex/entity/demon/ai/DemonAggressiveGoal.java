/*
 * Picks a target for the mob. findTarget scans for entities within 6 blocks that pass
 * isValidTarget, passes the nearest to m_6710_ and reports whether it found one. m_8036_ uses that
 * search directly, and m_8045_ keeps the goal while the current target lives within 15 blocks, or
 * else searches again. m_8037_ repeats the search every 20 ticks, and m_8041_ passes null to
 * m_6710_. Since the search assigns the target itself, even a check call changes the mob's state.
 */
package com.brisabex.entity.demon.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Goal d'agression ciblée pour les démons de base de la série Red Demon.
 * Cherche automatiquement la cible la plus proche dans un rayon de 6 blocs,
 * même si personne ne l'a attaqué. Continue à poursuivre jusqu'à 15 blocs.
 * Réévalue la cible toutes les 20 ticks (1 seconde).
 */
public class DemonAggressiveGoal extends Goal {

    private static final double AGGRO_RANGE = 6.0;
    private static final double CHASE_RANGE = 15.0;
    private static final int RETARGET_INTERVAL = 20;

    private final Mob demon;
    private int ticksUntilRetarget = 0;

    public DemonAggressiveGoal(Mob demon) {
        this.demon = demon;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return findTarget();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = demon.m_5448_();
        if (target != null && target.m_6084_()) {
            // The 15-block limit is wider than the 6-block search, so a target that moves from 5
            // to 12 blocks away is kept.
            return demon.m_20270_(target) <= CHASE_RANGE;
        }
        return findTarget();
    }

    @Override
    public void m_8037_() {
        // The counter starts at 0, so the first call searches at once; after that it searches
        // every 20th call and may switch to a closer entity.
        ticksUntilRetarget--;
        if (ticksUntilRetarget <= 0) {
            ticksUntilRetarget = RETARGET_INTERVAL;
            findTarget();
        }
    }

    @Override
    public void m_8041_() {
        demon.m_6710_(null);
    }

    private boolean findTarget() {
        List<LivingEntity> nearby = demon.m_9236_().m_6443_(
                LivingEntity.class,
                demon.m_20191_().m_82400_(AGGRO_RANGE),
                candidate -> isValidTarget(candidate)
        );

        if (nearby.isEmpty()) return false;

        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (LivingEntity entity : nearby) {
            double dist = demon.m_20280_(entity);
            // The strict < keeps the first of equally distant candidates in list order.
            if (dist < closestDist) {
                closestDist = dist;
                closest = entity;
            }
        }

        if (closest != null) {
            demon.m_6710_(closest);
            return true;
        }
        return false;
    }

    private boolean isValidTarget(LivingEntity entity) {
        if (entity == demon) return false;
        if (!entity.m_6084_()) return false;
        if (entity.m_20147_()) return false;
        if (entity instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        if (entity.getClass().getSimpleName().toLowerCase().contains("reddemon")) return false;
        return true;
    }
}
