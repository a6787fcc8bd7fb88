// Stand-in for Minecraft 1.20.1's LargeFireball: flies by its acceleration, hurts what it hits and explodes.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile {
    private int explosionPower = 1;
    private double xPower, yPower, zPower;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public LargeFireball(Level level, LivingEntity owner, double ax, double ay, double az, int explosionPower) {
        this(EntityType.FIREBALL, level);
        m_5602_(owner);
        this.explosionPower = explosionPower;
        m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
        double len = Math.sqrt(ax * ax + ay * ay + az * az);
        if (len > 0) {
            this.xPower = ax / len * 0.1;
            this.yPower = ay / len * 0.1;
            this.zPower = az / len * 0.1;
        }
    }

    @Override
    protected double gravity() { return 0.0; }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        m_20256_(new Vec3(v.f_82479_ / 0.99 * 0.95 + xPower, v.f_82480_ / 0.99 * 0.95 + yPower, v.f_82481_ / 0.99 * 0.95 + zPower));
    }

    @Override
    protected void onHitEntity(Entity target) {
        Entity owner = m_19749_();
        target.m_6469_(new DamageSource("fireball", this, owner == null ? this : owner, true), 6.0f);
        explode();
    }

    @Override
    protected void onHitGround() { explode(); }

    private void explode() {
        // With no block interaction nothing is broken or set alight, where Minecraft's large
        // fireball breaks blocks and starts fires when mob griefing is allowed.
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), explosionPower, Level.ExplosionInteraction.NONE);
        m_146870_();
    }
}
