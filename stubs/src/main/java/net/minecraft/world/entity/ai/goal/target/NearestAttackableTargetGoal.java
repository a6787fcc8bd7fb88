// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: every 10 ticks looks for the nearest attackable entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.TargetFinder;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    private final Predicate<LivingEntity> selector;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, mustSee, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Searches on every tenth tick of the mob's age, where Minecraft searches on any tick with
        // one chance in ten.
        if (f_26135_.f_19797_ % 10 != 0) return false;
        f_26050_ = TargetFinder.nearest(f_26135_, f_26048_, m_7623_(),
                e -> canAttack(f_26135_, e) && (selector == null || selector.test(e)));
        return f_26050_ != null;
    }

    @Override
    public void m_8056_() {
        f_26137_ = f_26050_;
        f_26135_.m_6710_(f_26050_);
    }
}
