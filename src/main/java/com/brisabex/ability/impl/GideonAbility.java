package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Gideon.
 * Força + Resistência em troca de Slowness no próprio player.
 */
public class GideonAbility extends AbstractAbility {

    public GideonAbility() {
        super("gideon", "Gideon", 600, 800, true);
    }

    /**
     * Duration is 100 ticks plus 2 per Str point; Str 100 gives 300 ticks.
     */
    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        int duration = 100 + stats.getStr() * 2;
        // Ganha força e resistência
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, 4, false, true));
        // Amplifiers 4 and 3 are levels V and IV. The self-applied drawback below uses the same
        // duration, so it ends with the buffs.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 3, false, true));
        // O próprio player fica mais lento
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 1, false, true));
    }
}
