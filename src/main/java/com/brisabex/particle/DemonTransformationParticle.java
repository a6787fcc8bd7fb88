/*
 * Client-side particle that shifts from deep purple through magenta to bright magenta over its
 * life, and fades out in its second half. It rises, slows sideways and spins. The nested Provider
 * creates one particle per spawn and passes the sprite set along. The constructor and each tick
 * use that set to choose the frame by age. Each tick runs the base update first, then recomputes
 * colour from the elapsed fraction of life, then applies fade, horizontal drag and a faster spin
 * than the angel variant.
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
 * Deep purple-to-bright-magenta particle for the Demon transformation.
 */
@OnlyIn(Dist.CLIENT)
public class DemonTransformationParticle extends TextureSheetParticle {

    /** Gradient stops: deep purple → magenta → bright magenta */
    private static final float[] R_STOPS    = {0.306f, 0.600f, 1.000f};
    private static final float[] G_STOPS    = {0.059f, 0.110f, 0.047f};
    private static final float[] B_STOPS    = {0.408f, 0.592f, 0.961f};
    /**
     * Stop positions must ascend from 0 to 1; the colour arrays need one value per stop, so the
     * first segment covers 0–0.49 and the second 0.49–1.
     */
    private static final float[] STOPS      = {0.0f,   0.49f,  1.0f};

    /**
     * Held so the frame can be chosen again by age on every tick.
     */
    private final SpriteSet sprites;

    protected DemonTransformationParticle(ClientLevel level,
                                           double x, double y, double z,
                                           double dx, double dy, double dz,
                                           SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;

        this.f_107227_ = R_STOPS[0];
        this.f_107228_ = G_STOPS[0];
        this.f_107229_ = B_STOPS[0];
        this.f_107230_ = 0.90f;

        // Size is 0.25 up to just under 0.35.
        this.f_107663_ = 0.25f + this.f_107223_.m_188501_() * 0.10f;
        // The random int is 0–4, which gives the stated range.
        this.f_107225_ = 18 + this.f_107223_.m_188503_(5);  // 18–22 ticks

        this.f_107215_ = dx;
        this.f_107216_ = dy;
        this.f_107217_ = dz;

        // Random start angle in [0, 2π), copied to the second angle value so rendering starts
        // without a sweep.
        this.f_107231_ = (float) (this.f_107223_.m_188501_() * Math.PI * 2);
        this.f_107204_ = this.f_107231_;

        this.f_107219_ = false;
        this.f_107226_ = -0.018F;   // negative gravity — drifts upward

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        // Keeps last tick's angle before the spin at the end of this method advances it.
        this.f_107204_ = this.f_107231_;
        super.m_5989_();
        this.m_108339_(this.sprites);

        // Elapsed fraction of life, e.g. age 11 of 22 gives 0.5.
        float t = (float) this.f_107224_ / (float) this.f_107225_;

        float[] color = interpolateGradient(t);
        this.f_107227_ = color[0];
        this.f_107228_ = color[1];
        this.f_107229_ = color[2];

        if (t > 0.5f) {
            // Alpha stays 0.90 until halfway, then drops linearly: t = 0.75 gives fade 0.5 and
            // alpha 0.45; the clamp prevents a negative value.
            float fade = 1.0f - (t - 0.5f) * 2.0f;
            this.f_107230_ = 0.90f * fade;
            if (this.f_107230_ < 0.0f) this.f_107230_ = 0.0f;
        }

        // Horizontal speed keeps 86% a tick, about 22% after ten ticks; vertical motion is left to
        // the base update and the negative gravity.
        this.f_107215_ *= 0.86;
        this.f_107217_ *= 0.86;

        // 0.07 radians a tick, roughly 1.5 radians over a 22-tick life.
        this.f_107231_ += 0.07f;
    }

    /**
     * Multi-stop linear gradient interpolation.
     */
    private float[] interpolateGradient(float t) {
        // Example: t = 0.25 lands in segment 0 with localT ≈ 0.51, so red ≈ 0.456; t = 0.745 lands
        // in segment 1 with localT 0.5, giving red 0.8, green 0.0785 and blue 0.7765.
        int seg = 0;
        for (int i = 0; i < STOPS.length - 1; i++) {
            // Both ends are inclusive, so t exactly 0.49 matches segment 0 first and gets localT
            // 1, the middle colour.
            if (t >= STOPS[i] && t <= STOPS[i + 1]) {
                seg = i;
                break;
            }
        }
        // At or beyond the last stop, the final segment is forced and localT clamps to 1, giving
        // bright magenta.
        if (t >= STOPS[STOPS.length - 1]) {
            seg = STOPS.length - 2;
        }

        // The stops must differ, or this divides by zero.
        float localT = (t - STOPS[seg]) / (STOPS[seg + 1] - STOPS[seg]);
        localT = Math.max(0.0f, Math.min(1.0f, localT));

        return new float[]{
            lerp(R_STOPS[seg], R_STOPS[seg + 1], localT),
            lerp(G_STOPS[seg], G_STOPS[seg + 1], localT),
            lerp(B_STOPS[seg], B_STOPS[seg + 1], localT),
        };
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Factory invoked per spawn; it owns the sprite set and passes it into each particle.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double dx, double dy, double dz) {
            return new DemonTransformationParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
