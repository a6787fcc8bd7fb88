// Stand-in for Minecraft 1.20.1's Projectile: owner, shoot, flies by its motion and hits the first entity (or the ground) on its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7) return;
        Vec3 dir = new Vec3(x / len + m_217043_().m_188583_() * 0.0075 * inaccuracy,
                y / len + m_217043_().m_188583_() * 0.0075 * inaccuracy,
                z / len + m_217043_().m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(dir);
        m_146922_((float) Math.toDegrees(Math.atan2(dir.f_82479_, dir.f_82481_)));
    }

    /** Plumbing: gravity per tick. */
    protected double gravity() { return 0.05; }

    @Override
    public void m_8119_() {
        if (m_9236_() == null || m_213877_()) return;
        f_19790_ = m_20185_();
        f_19791_ = m_20186_();
        f_19792_ = m_20189_();
        f_19797_++;
        Vec3 v = m_20184_();
        if (!m_9236_().f_46443_) {
            // Any living entity inside the box grown by the speed counts as hit, even one behind
            // the projectile, while Minecraft traces only along the path of motion.
            AABB sweep = m_20191_().m_82400_(Math.max(0.3, v.m_82554_(Vec3.f_82478_)));
            for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, sweep)) {
                if (e != owner && e.m_6084_() && !e.m_5833_()) {
                    onHitEntity(e);
                    return;
                }
            }
        }
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Only the fixed ground height stops the projectile, and blocks above it are passed
        // through, unlike Minecraft, where any block in the way stops it.
        if (m_20186_() <= GROUND_Y) {
            m_6034_(m_20185_(), GROUND_Y, m_20189_());
            if (!m_9236_().f_46443_) onHitGround();
            return;
        }
        m_20256_(new Vec3(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - gravity(), v.f_82481_ * 0.99));
        if (f_19797_ > 1200) m_146870_();
    }

    protected void onHitEntity(Entity target) { m_146870_(); }

    protected void onHitGround() { m_146870_(); }
}
