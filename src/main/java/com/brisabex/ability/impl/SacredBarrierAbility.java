/*
 * Applies three effects to the caster, with a duration that scales with MAG. Two effects use
 * amplifier 4 and one uses 0.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** Barreira protetora: três efeitos com duração baseada em MAG. */
public class SacredBarrierAbility extends AbstractAbility {

    public SacredBarrierAbility() {
        super("sacred_barrier", "Barreira Sagrada", 600, 800, true);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // MAG 100 gives 200 + 100 × 3 = 500 ticks, and MAG 0 still gives 200.
        int duration = 200 + stats.getMag() * 3;

        // The false/true arguments make the effects non-ambient and visible.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 4, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, 4, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, true));
    }
}
