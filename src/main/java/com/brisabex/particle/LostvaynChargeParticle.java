/*
 * Client-side light-blue shard particle for charge effects. It gets an upward push, floats upward,
 * slows sideways and fades out over its second half. It has no spin of its own. The constructor
 * sets colour, size, lifetime and motion, and each tick applies fade and horizontal drag after the
 * base update. The sprite is not chosen in the constructor: the nested Provider assigns a random
 * one right after building the particle. Because the tick never reassigns the sprite, each shard
 * keeps that one frame.
 */
package com.brisabex.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Light-blue crystal shard particle for charge effects.
 */
@OnlyIn(Dist.CLIENT)
public class LostvaynChargeParticle extends TextureSheetParticle {

    /**
     * Takes no sprite set; the Provider sets the sprite after construction.
     */
    protected LostvaynChargeParticle(ClientLevel level,
                                      double x, double y, double z,
                                      double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);

        // Light blue crystal color (#9AF3FA)
        this.f_107227_ = 0.604f;
        // Together with the adjacent channels, these give the stated hex colour at 0.90 alpha.
        this.f_107228_ = 0.953f;
        this.f_107229_ = 0.98f;
        this.f_107230_ = 0.90f;

        // Shard size: 0.25f–0.40f
        this.f_107663_ = 0.25f + this.f_107223_.m_188501_() * 0.15f;

        // Lifetime: 15–25 ticks
        this.f_107225_ = 15 + this.f_107223_.m_188503_(11);

        // The random int is 0–10, so the lifetime is 15–25 ticks.
        this.f_107215_ = dx;
        // The extra 0.04 is added on top of the spawn velocity, and the -0.02 gravity then keeps
        // the shard rising.
        this.f_107216_ = dy + 0.04; // Slight initial upward push
        this.f_107217_ = dz;

        this.f_107219_ = false;
        this.f_107226_ = -0.02F; // negative gravity — drifts upward

        // No rotation — shards point in a fixed direction
    }

    @Override
    public void m_5989_() {
        // Unlike the other particles, it sets no angle before or after this, so orientation stays
        // as the base class leaves it.
        super.m_5989_();

        // Elapsed share of life, e.g. age 10 of 20 gives 0.5.
        float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;

        if (lifeRatio > 0.5f) {
            // Holds 0.90 alpha for the first half; at ratio 0.75 the alpha is 0.45, and at 1 it
            // reaches 0.
            this.f_107230_ = 0.90f * (1.0f - (lifeRatio - 0.5f) * 2.0f);
        }

        // Slow down horizontal drift after initial burst
        this.f_107215_ *= 0.88;
        // Keeps 88% of x and z speed a tick, about 28% after ten ticks; vertical speed is left to
        // the base update.
        this.f_107217_ *= 0.88;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double dx, double dy, double dz) {
            // The sprite must be set before the particle is returned, since the constructor
            // assigns none.
            LostvaynChargeParticle particle = new LostvaynChargeParticle(level, x, y, z, dx, dy, dz);
            particle.m_108335_(sprites); // Random sprite, not tied to age
            return particle;
        }
    }
}
