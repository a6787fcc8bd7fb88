/*
 * Client-side particle of one fixed emerald colour that drifts upward, slows sideways, spins, and
 * fades out in its second half. Unlike the gradient particles, it keeps no sprite set. It picks
 * one of four frames when built and never changes it. The nested Provider creates one per spawn.
 * Each tick runs the base update, then applies fade, horizontal drag and spin.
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
 * Bright emerald-green particle for the Fairy transformation.
 * Uses one randomly chosen, fixed sprite frame.
 */
@OnlyIn(Dist.CLIENT)
public class FairyTransformationParticle extends TextureSheetParticle {

    // Emerald green (#3bc82d)
    private static final float R = 0.23137F;
    private static final float G = 0.78431F;
    private static final float B = 0.17647F;

    /**
     * The sprite set is used only here; the chosen frame is never revisited during ticks.
     */
    protected FairyTransformationParticle(ClientLevel level,
                                           double x, double y, double z,
                                           double dx, double dy, double dz,
                                           SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);

        this.f_107227_ = R;
        this.f_107228_ = G;
        this.f_107229_ = B;
        this.f_107230_ = 0.85f;

        // Size is 0.20 up to just under 0.28.
        this.f_107663_ = 0.20f + this.f_107223_.m_188501_() * 0.08f;
        // The random int is 0–5, added to 18.
        this.f_107225_ = 18 + this.f_107223_.m_188503_(6); // 18–23 ticks

        this.f_107215_ = dx;
        this.f_107216_ = dy;
        this.f_107217_ = dz;

        // Random start angle in [0, 2π); both angle values start equal, so the first frame does
        // not sweep.
        this.f_107231_ = (float) (this.f_107223_.m_188501_() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;

        this.f_107219_ = false;
        this.f_107226_ = -0.015F; // negative gravity — drifts upward

        // Pick one of four frames at random; it stays fixed for the whole lifetime
        this.m_108337_(sprites.m_5819_(this.f_107223_.m_188503_(4), 4));
    }

    @Override
    public void m_5989_() {
        // Records the previous angle before the spin below changes it.
        this.f_107204_ = this.f_107231_;
        super.m_5989_();

        // Elapsed share of life, e.g. age 9 of 18 gives 0.5.
        float progress = (float) this.f_107224_ / (float) this.f_107225_;

        // Fade out only in the second half
        if (progress > 0.5f) {
            // At progress 0.75 this is 0.5, so alpha is 0.425; at 1 it reaches 0.
            float fadeProgress = 1.0f - (progress - 0.5f) * 2.0f;
            this.f_107230_ = 0.85f * fadeProgress;
            if (this.f_107230_ < 0.0f) this.f_107230_ = 0.0f;
        }

        // Horizontal deceleration
        this.f_107215_ *= 0.86;
        // Only x and z are damped, keeping 86% a tick, about 22% after ten ticks.
        this.f_107217_ *= 0.86;

        // Spin
        this.f_107231_ += 0.06f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Per-spawn factory that passes its sprite set to the constructor for the one-time frame
     * choice.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double dx, double dy, double dz) {
            return new FairyTransformationParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
