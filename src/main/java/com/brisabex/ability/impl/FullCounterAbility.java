/*
 * Gives the caster two short effects whose shared duration is 60 ticks plus Mag. It involves no
 * targets and no damage.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Full Counter: janela curta de defesa reforçada.
 */
public class FullCounterAbility extends AbstractAbility {

    public FullCounterAbility() {
        super("full_counter", "Full Counter", 400, 400, true);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // Resistência alta + absorção durante a janela do contador
        int duration = 60 + stats.getMag();
        // Duration adds Mag one-for-one, so Mag 40 gives 100 ticks, 5 seconds. Amplifier 4 is
        // zero-based, level V, and the next effect uses 2, level III.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 4, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, 2, false, true));
    }
}
