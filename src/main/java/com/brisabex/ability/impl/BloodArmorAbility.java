/*
 * Applies three timed effects to the caster alone, all sharing one duration that grows with End,
 * and touches no other entity.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Armadura de Sangue: buffs defensivos com duração escalada por End.
 */
public class BloodArmorAbility extends AbstractAbility {

    public BloodArmorAbility() {
        super("blood_armor", "Armadura de Sangue", 500, 600, true);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // Ticks are 200 plus 3 per End point, so End 100 gives 500 ticks, 25 seconds at 20 ticks
        // per second.
        int duration = 200 + stats.getEnd() * 3;
        // Amplifiers are zero-based, so 3 is level IV. The false/true pair makes the effect
        // non-ambient and visible.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 3, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, 3, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 2, false, true));
    }
}
