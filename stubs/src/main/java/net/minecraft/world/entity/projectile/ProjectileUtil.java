// Stand-in for Minecraft 1.20.1's ProjectileUtil: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** getMobArrow: an arrow shot by the mob, its damage scaled by the draw power. */
    public static AbstractArrow m_37300_(LivingEntity mob, ItemStack arrowStack, float power) {
        Arrow arrow = new Arrow(mob.m_9236_(), mob);
        arrow.m_36781_(power * 2.0 + mob.m_217043_().m_188583_() * 0.25);
        return arrow;
    }
}
