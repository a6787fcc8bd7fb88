/*
 * Gives the caster two timed effects of equal length scaled by Spi, and affects no other entity.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Regeneração Demoníaca.
 */
public class DemonRegenAbility extends AbstractAbility {

    public DemonRegenAbility() {
        super("demon_regen", "Regeneração Demoníaca", 200, 200, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // 200 ticks plus 2 per Spi point, so Spi 50 gives 300 ticks, 15 seconds.
        int duration = 200 + stats.getSpi() * 2;
        // Amplifiers 2 and 1 are zero-based, meaning levels III and II.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 1, false, true));
    }
}
