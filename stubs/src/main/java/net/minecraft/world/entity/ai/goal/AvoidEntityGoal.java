// Stand-in for Minecraft 1.20.1's AvoidEntityGoal: runs straight away from the nearest entity of a class that comes too close.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    protected T f_25016_;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.f_25015_ = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        f_25016_ = TargetFinder.nearest(f_25015_, avoidClass, maxDist, e -> !(e instanceof Player p) || (!p.m_5833_() && !p.m_7500_()));
        return f_25016_ != null;
    }

    @Override
    public boolean m_8045_() { return !f_25015_.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        double dx = f_25015_.m_20185_() - f_25016_.m_20185_();
        double dz = f_25015_.m_20189_() - f_25016_.m_20189_();
        double len = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
        // Flees in a straight line for maxDist; Minecraft picks a random reachable spot away from
        // the entity, and its canUse fails when there is none.
        double x = f_25015_.m_20185_() + dx / len * maxDist;
        double z = f_25015_.m_20189_() + dz / len * maxDist;
        f_25015_.m_21573_().m_26519_(x, f_25015_.m_20186_(), z, walkSpeed);
    }

    @Override
    public void m_8041_() { f_25016_ = null; }

    @Override
    public void m_8037_() {
        if (f_25016_ != null) f_25015_.m_21573_().m_26517_(f_25015_.m_20280_(f_25016_) < 49.0 ? sprintSpeed : walkSpeed);
    }
}
