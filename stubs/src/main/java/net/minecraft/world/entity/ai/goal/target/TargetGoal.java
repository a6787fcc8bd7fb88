// Stand-in for Minecraft 1.20.1's TargetGoal: keeps the mob's target while it stays alive, attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    /**
     * Falls back to 16 when the mob lacks follow range, where the game would throw for a missing
     * attribute.
     */
    protected double m_7623_() {
        return f_26135_.m_21051_(Attributes.f_22277_) == null ? 16.0 : f_26135_.m_21133_(Attributes.f_22277_);
    }

    static boolean canAttack(Mob mob, LivingEntity target) {
        if (target == null || target == mob || !target.m_6084_() || target.m_20147_()) return false;
        return !(target instanceof Player p) || (!p.m_5833_() && !p.m_7500_());
    }

    /**
     * Unlike the game, it ignores teams and never reads mustSee, so an unseen target is kept while
     * in range.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        if (!canAttack(f_26135_, target)) return false;
        double range = m_7623_();
        if (f_26135_.m_20280_(target) > range * range) return false;
        f_26135_.m_6710_(target);
        return true;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
