/*
 * Gives the caster one Spi-scaled effect plus a second effect lasting one tick, and touches
 * nothing else.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class FairyHealAbility extends AbstractAbility {

    public FairyHealAbility() {
        super("fairy_heal", "Cura da Natureza", 250, 300, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // 100 plus 3 per Spi, so Spi 100 gives 400 ticks. Amplifier 3 is zero-based, level IV.
        int duration = 100 + stats.getSpi() * 3;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 3, false, true));
        // Cura instantânea
        player.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 1, 1, false, true));
    }
}
