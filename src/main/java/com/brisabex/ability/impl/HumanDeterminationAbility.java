/*
 * Gives the caster three effects with a shared End-scaled duration. The amplifier of one of them
 * grows in steps with Str up to a cap, and no other entity is involved.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Determinação Humana.
 * Buff: Resistência + Força + Absorção.
 */
public class HumanDeterminationAbility extends AbstractAbility {

    public HumanDeterminationAbility() {
        super("human_determination", "Determinação Humana", 150, 300, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // 80 plus 2 per End, so End 60 gives 200 ticks.
        int duration = 80 + stats.getEnd() * 2;
        // Vontade inquebrável: resistência e força (nível de força cresce com Str, até 2)
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 1, false, true));
        // Integer division steps the amplifier: Str 0–99 gives 0 and 100–199 gives 1. At 200 or
        // more it is capped at 2, so Str 350 still yields 2.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, Math.min(2, stats.getStr() / 100), false, true));
        // Amplifier 0 is level I, with the same duration as the other two.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, 0, false, true));
    }
}
