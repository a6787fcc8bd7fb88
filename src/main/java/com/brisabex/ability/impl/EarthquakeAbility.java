/*
 * Hits every living entity in a wide, low box around the caster, except the caster, with
 * Str-scaled damage and then a fixed 60-tick effect. On a server level it afterwards spawns 25
 * block particles just above the caster's height across the box's footprint.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class EarthquakeAbility extends AbstractAbility {

    public EarthquakeAbility() {
        super("earthquake", "Terremoto", 250, 200, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // 6 plus 0.06 per Str, so Str 150 gives 15.0.
        float damage = 6.0f + (stats.getStr() * 0.06f);
        // The box is 16×5×16: x and z ±8, and y from 1 below to 4 above.
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 8, y - 1, z - 8, x + 8, y + 4, z + 8)
        );
        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            if (e == player) continue;
            e.m_6469_(src, damage);
            // Applied after the hit for a fixed 60 ticks (3 seconds) at zero-based amplifier 2,
            // level III, whatever the caster's stats are.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, true));
        }
        if (player.m_9236_() instanceof ServerLevel lvl) {
            for (int i = 0; i < 25; i++) {
                // Block particles take a block state, here the default state of Blocks.f_50493_.
                // They sit 0.1 above the caster's y and spread ±8 to match the box's width.
                lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                        x + (Math.random() - 0.5) * 16, y + 0.1, z + (Math.random() - 0.5) * 16,
                        1, 0, 0.3, 0, 0.1);
            }
        }
    }
}
