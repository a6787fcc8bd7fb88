/*
 * Applies three effects to the caster with one shared Spi-scaled duration. It reads no position
 * and targets nobody else.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class DivineGraceAbility extends AbstractAbility {

    public DivineGraceAbility() {
        super("divine_grace", "Graça Divina", 300, 200, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // 150 plus 2 per Spi, so Spi 25 gives 200 ticks, 10 seconds.
        int duration = 150 + stats.getSpi() * 2;
        // Amplifiers are zero-based, so 2 is level III and 1 is level II.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 1, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 2, false, true));
    }
}
