// Stand-in for Minecraft 1.20.1's RangedAttackGoal: closes in to the attack radius, then shoots every min..max interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final RangedAttackMob rangedAttackMob;
    private final Mob mob;
    private final double speedModifier;
    private final int attackIntervalMin, attackIntervalMax;
    private final float attackRadius;
    private LivingEntity target;
    private int attackTime = -1;

    public RangedAttackGoal(RangedAttackMob rangedMob, double speedModifier, int attackInterval, float attackRadius) {
        this(rangedMob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    public RangedAttackGoal(RangedAttackMob rangedMob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        if (!(rangedMob instanceof Mob m)) throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        this.rangedAttackMob = rangedMob;
        this.mob = m;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.attackRadius = attackRadius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        // Minecraft's goal only needs a living target; this check also turns away creative and
        // spectator players.
        if (!MeleeAttackGoal.attackable(t)) return false;
        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() { return m_8036_() || (target != null && target.m_6084_() && !mob.m_21573_().m_26571_()); }

    @Override
    public void m_8041_() {
        target = null;
        attackTime = -1;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        double dist = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        double radiusSqr = attackRadius * attackRadius;
        // Sight is never checked: the mob stops as soon as it is inside the radius, where
        // Minecraft needs sight of the target for five ticks before stopping and before shooting.
        if (dist <= radiusSqr) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(target, speedModifier);
        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);
        if (--attackTime == 0) {
            if (dist > radiusSqr) {
                attackTime = 1;
                return;
            }
            float f = (float) Math.sqrt(dist) / attackRadius;
            rangedAttackMob.m_6504_(target, Math.max(0.1f, Math.min(1.0f, f)));
            attackTime = (int) Math.floor(f * (attackIntervalMax - attackIntervalMin) + attackIntervalMin);
        } else if (attackTime < 0) {
            attackTime = (int) Math.floor(Math.sqrt(dist) / attackRadius * (attackIntervalMax - attackIntervalMin) + attackIntervalMin);
        }
    }
}
