/*
 * Gives the caster three timed effects. Their duration grows with SPI, and the first effect's
 * amplifier grows with AGI.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** Acelera regen e aumenta velocidade do usuário. */
public class RapidGrowthAbility extends AbstractAbility {

    public RapidGrowthAbility() {
        super("rapid_growth", "Crescimento Acelerado", 200, 400, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // SPI 50 gives 100 + 50 × 2 = 200 ticks.
        int duration = 100 + stats.getSpi() * 2;
        // Integer division gives one level per 80 AGI, capped at 3. AGI 170 gives 2, and AGI 400
        // gives 3.
        int speedLevel = Math.min(3, stats.getAgi() / 80);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, speedLevel, false, true));
        // The other two effects always use amplifier 1.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 1, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, duration, 1, false, true));
    }
}
