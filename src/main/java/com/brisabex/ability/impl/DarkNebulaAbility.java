/*
 * Strikes every living entity near the caster, except the caster, once with damage that grows with
 * Mag. When the level is a ServerLevel, it then draws 20 particles over the struck area.
 * Coordinates are read once and shared by the box query and the particle placement.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * BRISABEX — Dark Nebula
 *
 * Gera uma nebulosa escura ao redor do jogador, causando dano em área.
 */
public class DarkNebulaAbility extends AbstractAbility {

    public DarkNebulaAbility() {
        super("dark_nebula", "Dark Nebula", 300, 100, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        // 4 plus 0.05 per Mag, so Mag 40 gives 6.0.
        float damage = 4.0f + (stats.getMag() * 0.05f);

        // The box is 8×6×8: x and z ±4, and y from 2 below to 4 above. Every LivingEntity in it is
        // returned, including the caster.
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 4, y - 2, z - 4, x + 4, y + 4, z + 4)
        );

        // Built once with the caster as the attacker and reused for every target.
        DamageSource src = player.m_269291_().m_269075_(player);

        for (LivingEntity e : targets) {
            if (e == player) continue;
            e.m_6469_(src, damage);
        }

        // Particles are only sent on a ServerLevel. On any other level the damage above still
        // applies, but nothing is drawn.
        if (player.m_9236_() instanceof ServerLevel lvl) {
            for (int i = 0; i < 20; i++) {
                lvl.m_8767_(ParticleTypes.f_123755_,
                        x + (Math.random() - 0.5) * 8, y + Math.random() * 4, z + (Math.random() - 0.5) * 8,
                        1, 0, 0, 0, 0.05);
            }
        }
    }
}
