/*
 * Drives the knight's two skills from its tick. Each call first counts both cooldowns down, then
 * uses at most one skill if the knight has a live target. Lightning is checked first, for
 * distances strictly between 6 and 15. Dash is tried only when lightning is not chosen, for
 * distances strictly between 4 and 10. Between 6 and 10 the ranges overlap, and dash fires there
 * only while lightning is cooling down.
 */
package com.brisabex.entity.mob.lightningknight.ai;

import com.brisabex.entity.mob.lightningknight.LightningKnightEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class LightningKnightSkillController {
    private final LightningKnightEntity knight;
    private int lightningCooldown = 0;
    private int dashCooldown = 0;

    public LightningKnightSkillController(LightningKnightEntity knight) {
        this.knight = knight;
    }

    public void tick() {
        if (lightningCooldown > 0) lightningCooldown--;
        if (dashCooldown > 0) dashCooldown--;

        LivingEntity target = knight.m_5448_();
        // Cooldowns have already been decremented, so they keep running with no target.
        if (target == null || !target.m_6084_()) return;

        double dist = knight.m_20270_(target);

        // Prioriza Relâmpago se estiver na distância correta
        if (dist > 6.0D && dist < 15.0D && lightningCooldown <= 0) {
            executeLightning(target);
        } 
        // Tenta dash para fechar distância
        else if (dist > 4.0D && dist < 10.0D && dashCooldown <= 0) {
            executeDash(target);
        }
    }

    private void executeLightning(LivingEntity target) {
        // The cooldown is set before the level check, so it is spent even if the level is not a
        // ServerLevel or no bolt is created.
        this.lightningCooldown = 300; // 15 segundos de cooldown
        
        if (knight.m_9236_() instanceof ServerLevel serverLevel) {
            // Invoca raio no alvo
            LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
            if (bolt != null) {
                bolt.m_20219_(target.m_20182_());
                bolt.m_20874_(true); // Raio apenas visual, sem fogo
                serverLevel.m_7967_(bolt);
                // The 6.0 damage is applied directly to the target, in addition to spawning the
                // bolt.
                target.m_6469_(knight.m_269291_().m_269548_(), 6.0F);
                
                // Efeito de partículas
                serverLevel.m_8767_(ParticleTypes.f_175830_, 
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 10, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }

    private void executeDash(LivingEntity target) {
        // The cooldown is set first; movement happens on any level, and only the particles need a
        // ServerLevel.
        this.dashCooldown = 150; // 7.5 segundos
        
        // Subtracts the knight's position from the target's and normalizes the result, so
        // m_82490_(1.0D) keeps a length of 1 whatever the distance.
        Vec3 dir = target.m_20182_().m_82546_(knight.m_20182_()).m_82541_();
        // Aplica força de impulso
        knight.m_20256_(dir.m_82490_(1.0D));
        
        // Efeito de partículas no knight
        if (knight.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_175830_, 
                knight.m_20185_(), knight.m_20186_(), knight.m_20189_(), 5, 0.2, 0.2, 0.2, 0.05);
        }
    }
}
