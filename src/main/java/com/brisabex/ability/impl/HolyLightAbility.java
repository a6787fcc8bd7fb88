/*
 * Buffs the caster with three effects sharing one Mag-scaled duration, and affects no other
 * entity.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Luz Sagrada.
 * Buffs no próprio jogador com duração escalada por Mag.
 */
public class HolyLightAbility extends AbstractAbility {

    public HolyLightAbility() {
        super("holy_light", "Luz Sagrada", 200, 120, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // 100 plus 2 per Mag, so Mag 50 gives 200 ticks, 10 seconds.
        int duration = 100 + stats.getMag() * 2;

        // Amplifier 0 is level I, and the two below use 2 and 1, levels III and II.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, 2, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 1, false, true));
    }
}
