/*
 * Applies passive transformation effects on the server. Each living tick of a server player first
 * advances the transformation and MP regeneration through TransformationManager, then, if the
 * player is transformed, spawns aura particles every third tick. Damage dealt by a transformed
 * player in the eternal_darkness form heals that player by a share of the damage. The handlers are
 * instance methods, so the class must be registered on the event bus as an object, not as a class.
 */
package com.brisabex.event;

import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.transformation.Transformation;
import com.brisabex.transformation.TransformationManager;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server-side event handler que aplica os efeitos passivos de cada
 * transformação a cada tick do jogador.
 */
public class TransformationEventHandler {

    /**
     * Share of dealt damage returned as health, e.g. a 10 damage hit heals 1.2.
     */
    private static final float ETERNAL_DARKNESS_LIFESTEAL_RATE = 0.12f;

    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // Only server players pass, so ticks of mobs and client entities do nothing here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        TransformationManager.tickTransformation(player);
        TransformationManager.tickMPRegen(player);

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(s -> {
            if (!s.isTransformed()) return;

            // Partículas de aura a cada 3 ticks
            if ((player.f_19797_ % 3) != 0) return;
            // Reached only on ticks where tickCount is a multiple of 3 (0, 3, 6 and so on), so the
            // aura costs a third of the ticks.
            spawnAuraParticles(player, s);
        });
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        // Only damage whose causing entity is a server player counts, and a player hitting
        // themselves is skipped so they cannot heal off self-damage.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        if (event.getEntity() == attacker) return;

        attacker.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(s -> {
            if (!s.isTransformed()) return;

            // ETERNAL_DARKNESS: lifesteal
            if ("eternal_darkness".equals(s.getCurrentTransformation())) {
                float dmg = event.getAmount();
                if (dmg <= 0) return;
                float heal = dmg * ETERNAL_DARKNESS_LIFESTEAL_RATE;
                // Clamped to max health, e.g. 19 of 20 health plus a 2.4 heal gives 20.
                float newHealth = Math.min(attacker.m_21223_() + heal, attacker.m_21233_());
                attacker.m_21153_(newHealth);
            }
        });
    }

    private void spawnAuraParticles(ServerPlayer player, PlayerStats s) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        
        Transformation trans = Transformation.fromKey(s.getCurrentTransformation());
        
        // Partícula da transformação atual
        SimpleParticleType particleType = getParticleForTransformation(trans);
        // Transformations without a mapped particle show no aura.
        if (particleType == null) return;

        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        
        // ── 1. 3 partículas orbitando o player ───────────────────────────────
        for (int i = 0; i < 3; i++) {
            // The angle grows 0.3 rad per tick, and the 2.1 rad offsets space the three particles
            // about a third of a turn apart on a 0.6 radius circle, while y bobs 0.3 around waist
            // height.
            double angle = player.f_19797_ * 0.3 + i * 2.1;
            double radius = 0.6;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            double py = y + 0.5 + Math.sin(player.f_19797_ * 0.1 + i) * 0.3;
            level.m_8767_(particleType, px, py, pz, 1, 0.05, 0.05, 0.05, 0.01);
        }
        
        // ── 2. Partícula no chão embaixo dos pés do player ───────────────────
        if (player.f_19797_ % 6 == 0) {
            // Because this method runs only on multiples of 3, the check above passes on every
            // second call, placing one particle within 0.4 blocks of the feet.
            level.m_8767_(particleType, 
                x + (Math.random() - 0.5) * 0.8, y, z + (Math.random() - 0.5) * 0.8, 
                1, 
                0, 0.1, 0, 
                0.05
            );
        }
    }

    private SimpleParticleType getParticleForTransformation(
            Transformation trans) {
        // Several forms share a particle type, and default covers the remaining constants.
        return switch (trans) {
            case DEMON_MARK -> ParticleTypes.f_123745_;
            case ANGEL_ARK -> ParticleTypes.f_175827_;
            case TRUE_DEMON, ASSAULT_MODE -> ParticleTypes.f_123745_;
            case TRUE_FAIRY, FAIRY_INCREASE -> ParticleTypes.f_123748_;
            case FULL_GRACE -> ParticleTypes.f_123767_;
            case VAMPIRE_LORD -> ParticleTypes.f_123783_;
            case GIANT_FORM -> ParticleTypes.f_123755_;
            case ETERNAL_DARKNESS -> ParticleTypes.f_123746_;
            case GODDESS_FORM, STIGMA -> ParticleTypes.f_123810_;
            default -> null;
        };
    }
}
