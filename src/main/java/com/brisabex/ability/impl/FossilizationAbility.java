/*
 * Applies two fixed 200-tick effects and Mag-scaled damage to each living entity in a 12×8×12 box
 * around the caster except the caster. It spawns no particles.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Fossilização.
 * Transforma os inimigos próximos em pedra — slowness extremo + fraqueza + dano.
 */
public class FossilizationAbility extends AbstractAbility {

    public FossilizationAbility() {
        super("fossilization", "Fossilização", 700, 1000, true);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 6, y - 2, z - 6, x + 6, y + 6, z + 6)
        );
        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            if (e == player) continue;
            // Both effects last 200 ticks, 10 seconds. Amplifiers 10 and 5 are zero-based, levels
            // XI and VI. They go on before the damage call, so they are in place whatever that
            // call does.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 10, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 5, false, true));
            // Damage is computed inline for each target as 5 plus 0.05 per Mag, so Mag 60 gives
            // 8.0.
            e.m_6469_(src, 5.0f + stats.getMag() * 0.05f);
        }
    }
}
