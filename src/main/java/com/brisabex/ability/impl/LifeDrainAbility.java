/*
 * Damages every living entity other than the caster inside a box around the player. It then heals
 * the caster by half of the health those targets actually lost.
 */
package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/** Reduz HP inimigo, cura o usuário pela metade do dano. */
public class LifeDrainAbility extends AbstractAbility {

    public LifeDrainAbility() {
        super("life_drain", "Dreno de Vida", 200, 100, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // Damage grows with MAG, so MAG 100 gives 5 + 100 × 0.05 = 10.
        float damage = 5.0f + stats.getMag() * 0.05f;
        float healTotal = 0;

        // The box reaches 4 blocks each way horizontally, 1 block below the player and 4 above.
        List<LivingEntity> targets = player.m_9236_().m_45976_(
                LivingEntity.class, new AABB(x - 4, y - 1, z - 4, x + 4, y + 4, z + 4));

        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            if (e == player) continue;
            float before = e.m_21223_();
            e.m_6469_(src, damage);
            // Healing comes from the drop in m_21223_ across the hit rather than from the damage
            // value. A target that loses 6 adds 3, and one that takes nothing adds 0.
            healTotal += (before - e.m_21223_()) * 0.5f;
        }

        if (healTotal > 0) {
            player.m_5634_(healTotal);
        }
    }
}
