/*
 * Applies three debuffs, with durations scaled by Mag, to each living entity in a 12×5×12 box
 * around the caster except the caster. It deals no damage and spawns no particles.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class HypnosisAbility extends AbstractAbility {

    public HypnosisAbility() {
        super("hypnosis", "Hipnose", 300, 300, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // 100 plus 2 per Mag, so Mag 50 gives 200 ticks.
        int duration = 100 + stats.getMag() * 2;
        // x and z reach ±6 and y runs from 1 below to 4 above the caster's coordinates.
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 6, y - 1, z - 6, x + 6, y + 4, z + 6)
        );
        for (LivingEntity e : targets) {
            if (e == player) continue;
            // Lentidão + Fraqueza + Cegueira simulam o transe
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 3, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 2, false, true));
            // Integer division halves the shared duration and rounds down, so both 200 and 201
            // become 100.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration / 2, 0, false, true));
        }
    }
}
