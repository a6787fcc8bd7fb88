/*
 * Deals one hit of Mag-scaled damage to every living entity in a box around the caster except the
 * caster. Then, only when the level is a ServerLevel, it scatters 20 particles over the same area.
 * The constructor only hands fixed values to AbstractAbility, and all behaviour sits in
 * executeEffect.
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
 * Arca (Ark): dano em área ao redor do jogador.
 */
public class ArkAbility extends AbstractAbility {

    public ArkAbility() {
        super("ark", "Arca (Ark)", 350, 150, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // Base 7 plus 0.07 per Mag point, so Mag 100 gives 7 + 7 = 14.0.
        float damage = 7.0f + (stats.getMag() * 0.07f);
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 5, y - 1, z - 5, x + 5, y + 5, z + 5)
        );
        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            // The box is built around the caster's own coordinates, so the caster is always in the
            // list and would otherwise be hit.
            if (e == player) continue;
            e.m_6469_(src, damage);
        }
        if (player.m_9236_() instanceof ServerLevel lvl) {
            for (int i = 0; i < 20; i++) {
                // Offsets of (random − 0.5) × 10 span −5 to 5 horizontally and random × 5 spans 0
                // to 5 upward, matching the hit box except its 1-block margin below.
                lvl.m_8767_(ParticleTypes.f_123810_,
                        x + (Math.random() - 0.5) * 10, y + Math.random() * 5, z + (Math.random() - 0.5) * 10,
                        1, 0, 0.05, 0, 0.05);
            }
        }
    }
}
