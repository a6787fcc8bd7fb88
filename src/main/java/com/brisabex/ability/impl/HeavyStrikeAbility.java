/*
 * Hits each living entity in a small box around the caster, except the caster, with Str-scaled
 * damage, and right after adds upward motion to that entity.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Golpe Pesado.
 */
public class HeavyStrikeAbility extends AbstractAbility {

    public HeavyStrikeAbility() {
        super("heavy_strike", "Golpe Pesado", 100, 60, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // Causa dano em área e aplica knockback
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // 8 plus 0.08 per Str, so Str 50 gives 12.0.
        float damage = 8.0f + (stats.getStr() * 0.08f);

        // The box is 4×4×4: x and z ±2, and y from 1 below to 3 above.
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 2, y - 1, z - 2, x + 2, y + 3, z + 2)
        );

        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            if (e == player) continue;
            e.m_6469_(src, damage);
            // Motion is added after the damage call. With zero x and z, nothing pushes the target
            // sideways away from the caster.
            e.m_5997_(0, 0.8, 0); // Knockback para cima
        }
    }
}
