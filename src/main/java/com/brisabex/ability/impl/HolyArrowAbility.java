/*
 * Damages the living entities whose direction from the caster lies close to the caster's look
 * vector, then traces a line of 10 particles along that vector on a server level. A box query
 * first finds candidates and a dot-product test then narrows them to a cone. Reach is therefore
 * bounded by the 16×6×16 box rather than by a ray.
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
import net.minecraft.world.phys.Vec3;

/**
 * Flecha Sagrada.
 * Disparo de poder Sagrado que causa dano nos alvos à frente.
 */
public class HolyArrowAbility extends AbstractAbility {

    public HolyArrowAbility() {
        super("holy_arrow", "Flecha Sagrada", 250, 120, false);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // Dispara efeito raio sagrado na direção da mira
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        // Read once and used both for the cone test and for placing particles.
        Vec3 look = player.m_20154_();
        // 6 plus 0.06 per Mag, so Mag 100 gives 12.0.
        float damage = 6.0f + (stats.getMag() * 0.06f);

        // Dano em linha à frente
        List<LivingEntity> targets = player.m_9236_().m_45976_(
            LivingEntity.class,
            new AABB(x - 8, y - 2, z - 8, x + 8, y + 4, z + 8)
        );
        DamageSource src = player.m_269291_().m_269075_(player);
        for (LivingEntity e : targets) {
            if (e == player) continue;
            // The difference of the two positions, normalized, gives a unit direction from caster
            // to target.
            Vec3 toTarget = e.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // With a unit look vector the dot product is the cosine of the angle between them. A
            // target straight ahead scores 1.0 and one exactly to the side scores 0, so only those
            // above 0.8 take damage.
            if (toTarget.m_82526_(look) > 0.8) { // Cone de ~37 graus em torno da mira
                e.m_6469_(src, damage);
            }
        }
        if (player.m_9236_() instanceof ServerLevel lvl) {
            for (int i = 0; i < 10; i++) {
                // i runs 0 to 9 and places points at multiples of the look vector, starting 1
                // above the caster's y. With a unit vector that gives points one block apart, up
                // to 9 blocks out.
                lvl.m_8767_(ParticleTypes.f_123810_, 
                    x + look.f_82479_ * i, y + 1 + look.f_82480_ * i, z + look.f_82481_ * i, 1, 0.1, 0.1, 0.1, 0.02);
            }
        }
    }
}
