// Stand-in for Minecraft 1.20.1's AbstractArrow: deals damage by its speed on hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    public void m_36781_(double damage) { this.baseDamage = damage; }

    @Override
    protected void onHitEntity(Entity target) {
        double speed = m_20184_().m_82554_(Vec3.f_82478_);
        // No random bonus is added for critical arrows as Minecraft does, so equal speed and base
        // damage always give the same damage.
        float damage = (float) Math.ceil(Math.max(0, speed * baseDamage));
        Entity owner = m_19749_();
        target.m_6469_(new DamageSource("arrow", this, owner == null ? this : owner, false), damage);
        m_146870_();
    }
}
