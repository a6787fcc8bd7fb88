// Stand-in helper (no Minecraft class of this name): the nearest living entity of a class around a mob, for the target goals.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class TargetFinder {
    private TargetFinder() {}

    public static <T extends LivingEntity> T nearest(Mob mob, Class<T> type, double range, Predicate<? super T> filter) {
        if (mob.m_9236_() == null) return null;
        T best = null;
        double bestDist = range * range;
        for (T e : mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(range), e -> e != mob && e.m_6084_() && filter.test(e))) {
            double d = mob.m_20280_(e);
            if (d <= bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }
}
