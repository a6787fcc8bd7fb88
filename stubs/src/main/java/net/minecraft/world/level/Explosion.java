// Stand-in for Minecraft 1.20.1's Explosion: where and how strong; it hurts the living entities near it (no blocks are broken).
package net.minecraft.world.level;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;

public class Explosion {
    private final Entity source;
    private final double x, y, z;
    private final float radius;

    public Explosion(Entity source, double x, double y, double z, float radius) {
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    /** explode: each living entity within twice the radius takes the game's damage, less with distance (nothing shields it). */
    public void explode(Level level) {
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, e -> e != source)) {
            double ratio = Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (ratio > 1.0) continue;
            double impact = 1.0 - ratio;
            // Hit entities are not pushed back here, unlike the game, which adds knockback.
            e.m_6469_(damageSource(), (int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
    }

    /** The game's explosion damage: caused by the living source, or by the owner of a projectile. */
    private DamageSource damageSource() {
        Entity cause = source instanceof Projectile p ? p.m_19749_() : source;
        if (!(cause instanceof LivingEntity)) cause = null;
        return new DamageSource(cause != null ? "explosion.player" : "explosion", source, cause, false);
    }
}
