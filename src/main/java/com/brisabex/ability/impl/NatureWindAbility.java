/*
 * Damages every living entity other than the caster inside a box around the player. Each one is
 * pushed away from the caster on the horizontal plane, with a fixed lift. On a server level, 15
 * particles are then scattered over the area.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/** Empurra inimigos + dano moderado. */
public class NatureWindAbility extends AbstractAbility {

    public NatureWindAbility() {
        super("nature_wind", "Vento da Natureza", 150, 80, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // MAG 100 gives 3 + 100 × 0.04 = 7 damage.
        float damage = 3.0f + stats.getMag() * 0.04f;

        // The box reaches 5 blocks each way horizontally, 1 block below the player and 3 above.
        List<LivingEntity> targets = player.m_9236_().m_45976_(
                LivingEntity.class, new AABB(x - 5, y - 1, z - 5, x + 5, y + 3, z + 5));

        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            if (e == player) continue;
            e.m_6469_(src, damage);
            // Height is ignored and dividing by dist gives unit length, so every push is 1.5
            // sideways plus 0.4 up. For example, a target 3 east and 4 south gives dist 5 and a
            // push of (0.9, 0.4, 1.2).
            double dx = e.m_20185_() - x, dz = e.m_20189_() - z;
            double dist = Math.sqrt(dx * dx + dz * dz);
            // A target at the caster's exact x and z has no direction, because dividing by zero
            // would give NaN. Such a target is damaged but not pushed.
            if (dist > 0) {
                e.m_5997_(dx / dist * 1.5, 0.4, dz / dist * 1.5);
            }
        }

        if (player.m_9236_() instanceof ServerLevel level) {
            // The particles spread over a 10 × 10 area and 3 blocks up, which matches the box's
            // horizontal reach.
            for (int i = 0; i < 15; i++) {
                level.m_8767_(ParticleTypes.f_123748_,
                        x + (Math.random() - 0.5) * 10,
                        y + Math.random() * 3,
                        z + (Math.random() - 0.5) * 10,
                        1, 0, 0, 0, 0);
            }
        }
    }
}
