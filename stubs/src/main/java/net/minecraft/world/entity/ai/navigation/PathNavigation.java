// Stand-in for Minecraft 1.20.1's PathNavigation: no pathfinding, the mob walks straight toward the wanted position or entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private boolean active;
    private double targetX, targetY, targetZ;
    private Entity targetEntity;
    private double speedModifier;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** Plumbing: flying navigation also moves up and down. */
    protected abstract boolean movesVertically();

    /**
     * Always accepts the position and returns true, where Minecraft returns false when no path can
     * be found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speed;
        this.active = true;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void m_26517_(double speed) { this.speedModifier = speed; }

    public void m_26573_() {
        this.active = false;
        this.targetEntity = null;
    }

    public boolean m_26571_() { return !active; }

    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

    public void m_7638_() {
        if (!active) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) {
                m_26573_();
                return;
            }
            targetX = targetEntity.m_20185_();
            targetY = targetEntity.m_20186_();
            targetZ = targetEntity.m_20189_();
        }
        Mob mob = f_26494_;
        double dx = targetX - mob.m_20185_();
        double dy = movesVertically() ? targetY - mob.m_20186_() : 0.0;
        double dz = targetZ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double reach = targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.5 : 0.5;
        if (dist <= reach) {
            if (targetEntity == null) m_26573_();
            return;
        }
        double attr = mob.m_21051_(Attributes.f_22279_) != null ? mob.m_21133_(Attributes.f_22279_) : 0.25;
        double step = Math.min(dist - reach * 0.5, attr * speedModifier);
        if (step <= 0) return;
        // The position is set directly each tick and passes through blocks, where Minecraft steers
        // the mob along a path through its move control.
        mob.m_6034_(mob.m_20185_() + dx / dist * step, mob.m_20186_() + dy / dist * step, mob.m_20189_() + dz / dist * step);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.m_146922_(yaw);
        mob.m_5618_(yaw);
        if (!mob.m_21563_().m_186069_()) mob.m_5616_(yaw);
    }
}
