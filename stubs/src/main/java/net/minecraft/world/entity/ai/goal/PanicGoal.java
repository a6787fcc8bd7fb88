// Stand-in for Minecraft 1.20.1's PanicGoal: after being hurt, runs to a random spot close by.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    protected final PathfinderMob f_25684_;
    protected final double f_25685_;
    private int handledHurt = -1;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.f_25684_ = mob;
        this.f_25685_ = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Only being hurt starts the panic here; Minecraft's goal also starts it when the mob
        // burns or freezes.
        return f_25684_.m_21188_() != null && f_25684_.m_21213_() != handledHurt
                && f_25684_.f_19797_ - f_25684_.m_21213_() < 100;
    }

    @Override
    public boolean m_8045_() { return !f_25684_.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        handledHurt = f_25684_.m_21213_();
        double x = f_25684_.m_20185_() + f_25684_.m_217043_().m_188503_(11) - 5;
        double z = f_25684_.m_20189_() + f_25684_.m_217043_().m_188503_(11) - 5;
        f_25684_.m_21573_().m_26519_(x, f_25684_.m_20186_(), z, f_25685_);
    }
}
