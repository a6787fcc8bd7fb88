// Stand-in for Minecraft 1.20.1's EntityGetter: only the members this mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // This accepts every entity, spectators too, unlike Minecraft, which leaves spectators out
        // here.
        return m_6443_(type, box, e -> true);
    }

    List<? extends Player> m_6907_();

    default Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        double best = -1;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || p.m_213877_()) continue;
            double d = p.m_20275_(from.m_20185_(), from.m_20186_(), from.m_20189_());
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && (best < 0 || d < best)) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    default Player m_46003_(UUID id) {
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }
}
