package com.brisabex.client.lockon;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Renders a crimson circular sight overlay above the locked-on target.
 *
 * Design: concentric rings + 4 outward tick marks.
 * All geometry is drawn as quads.
 * Pulse: sin() scale wobble + alpha throb.
 *
 * Structure: 3 ring layers (outer soft glow, main ring, inner iris)
 *            + 4 cardinal tick marks pointing outward
 */
@OnlyIn(Dist.CLIENT)
public class LockOnMarkerRenderer {

    /**
     * For example, the outer ring's radius of 18 becomes 18 × 0.025 = 0.45 before the pulse factor
     * is applied.
     */
    private static final float BASE_SCALE     = 0.025f;   // pixel scale of ring geometry
    private static final float RING_OUTER     = 18f;      // outer ring radius (in "pixels")
    private static final float RING_MID       = 13f;      // mid ring radius
    private static final float RING_INNER     = 7f;       // inner iris radius
    private static final float RING_THICKNESS = 3.5f;
    /**
     * This is multiplied by wall-clock milliseconds, so one pulse lasts 2π / 0.003 ≈ 2094 ms
     * (about 2.1 s), whatever the frame or tick rate.
     */
    private static final float PULSE_SPEED    = 0.003f;
    private static final float PULSE_SCALE_AMP = 0.15f;
    private static final float PULSE_ALPHA_AMP = 0.25f;
    private static final float BASE_ALPHA     = 0.82f;
    private static final float ABOVE_HEAD     = 0.4f;

    // Crimson palette
    private static final float CR = 1.0f;   // red channel
    private static final float CG = 0.08f;  // green — near zero = pure crimson
    private static final float CB = 0.08f;  // blue

    public static void render(PoseStack poseStack, float partialTick) {
        LivingEntity target = TargetLockManager.get().getLockedTarget();
        // Every early return happens before the pose stack is touched, so nothing is left pushed.
        if (target == null || !target.m_6084_()) return;

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();

        // Interpolated world position
        double ex = Mth.m_14139_(partialTick, target.f_19790_, target.m_20185_());
        double ey = Mth.m_14139_(partialTick, target.f_19791_, target.m_20186_());
        double ez = Mth.m_14139_(partialTick, target.f_19792_, target.m_20189_());

        double wx = ex - camPos.f_82479_;
        double wy = ey + target.m_20206_() + ABOVE_HEAD - camPos.f_82480_;
        double wz = ez - camPos.f_82481_;

        // --- Pulse ---
        long now = System.currentTimeMillis();
        float pulse = (float) Math.sin(now * (double) PULSE_SPEED);
        // pulse lies in [-1, 1], so scaleMult swings between 0.85 and 1.15.
        float scaleMult = 1.0f + pulse * PULSE_SCALE_AMP;
        // 0.82 ± 0.25 gives 0.57 to 1.07. The upper clamp trims the peak to 1.0, and with these
        // constants the 0.45 floor is never reached.
        float alpha     = Math.max(0.45f, Math.min(1.0f, BASE_ALPHA + pulse * PULSE_ALPHA_AMP));

        poseStack.m_85836_();
        poseStack.m_85837_(wx, wy, wz);
        poseStack.m_252781_(camera.m_253121_()); // billboard
        float s = BASE_SCALE * scaleMult;
        // The y factor is negated, so the ring geometry is mirrored vertically.
        poseStack.m_85841_(s, -s, s);

        Matrix4f m = poseStack.m_85850_().m_252922_();

        // With depth testing off, the marker draws over anything between the camera and the
        // target. With culling off, quad winding (which the negative y factor mirrors) never hides
        // a face. All three are switched back on below.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        // The shader must be set before the ring and cross calls, since those only build and
        // submit buffers.
        RenderSystem.setShader(GameRenderer::m_172811_);

        // ── 1. Outer soft glow ring ──────────────────────────────────────
        renderRing(m, RING_OUTER, 4.5f, CR, CG, CB, alpha * 0.5f);

        // ── 2. Main crisp ring ───────────────────────────────────────────
        renderRing(m, RING_MID, RING_THICKNESS, CR, CG, CB, alpha);

        // ── 3. Inner iris ring (thinner, deeper red) ─────────────────────
        renderRing(m, RING_INNER, 2.5f, CR, 0.032f, 0.032f, alpha * 0.65f);

        // ── 4. 4 cardinal tick marks (crosshair pips) ────────────────────
        renderCross(m, RING_MID + 3.5f, alpha * 0.4f);

        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();

        poseStack.m_85849_();
    }

    /** Render an annulus (flat ring) as 32 quad segments */
    private static void renderRing(Matrix4f m, float radius, float thickness,
                                    float r, float g, float b, float alpha) {
        // 32 segments give 11.25° each. For RING_MID 13 with thickness 3.5, the band spans radii
        // 11.25 to 14.75.
        final int SEG   = 32;
        float     inner = radius - thickness * 0.5f;
        float     outer = radius + thickness * 0.5f;

        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (int i = 0; i < SEG; i++) {
            float a0 = (float)(2 * Math.PI * i       / SEG);
            float a1 = (float)(2 * Math.PI * (i + 1) / SEG);

            float s0 = (float) Math.sin(a0), c0 = (float) Math.cos(a0);
            float s1 = (float) Math.sin(a1), c1 = (float) Math.cos(a1);

            // The order inner-start, outer-start, outer-end, inner-end walks each quad's edge in
            // one direction, as a QUADS batch needs.
            buf.m_252986_(m, inner * c0, inner * s0, 0).m_85950_(r, g, b, alpha).m_5752_();
            buf.m_252986_(m, outer * c0, outer * s0, 0).m_85950_(r, g, b, alpha).m_5752_();
            buf.m_252986_(m, outer * c1, outer * s1, 0).m_85950_(r, g, b, alpha).m_5752_();
            buf.m_252986_(m, inner * c1, inner * s1, 0).m_85950_(r, g, b, alpha).m_5752_();
        }

        // Each ring submits its own batch, so the marker costs four submissions per frame: three
        // rings and the cross.
        Tesselator.m_85913_().m_85914_();
    }

    /**
     * 4 cardinal tick marks extending outward from startR.
     * Each tick is a thin quad aligned to its cardinal direction.
     */
    private static void renderCross(Matrix4f m, float startR, float alpha) {
        // Ticks start at RING_MID + 3.5 = 16.5 and end at 23.5, running past the outer glow ring's
        // 20.25 edge.
        float tickLen   = RING_INNER;          // length of each tick
        float tickWidth = 1.2f;
        // 4 directions: up, down, left, right
        float[][] dirs = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};

        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (float[] d : dirs) {
            // (px, py) is d turned 90° and scaled by tickWidth, so each tick is 2 × 1.2 = 2.4
            // wide. For the up tick, x spans −1.2 to 1.2 and y spans 16.5 to 23.5.
            float px = -d[1] * tickWidth;
            float py =  d[0] * tickWidth;
            float x0 = d[0] * startR,  y0 = d[1] * startR;
            float x1 = d[0] * (startR + tickLen), y1 = d[1] * (startR + tickLen);

            buf.m_252986_(m, x0 + px, y0 + py, 0).m_85950_(CR, CG, CB, alpha).m_5752_();
            buf.m_252986_(m, x1 + px, y1 + py, 0).m_85950_(CR, CG, CB, alpha).m_5752_();
            buf.m_252986_(m, x1 - px, y1 - py, 0).m_85950_(CR, CG, CB, alpha).m_5752_();
            buf.m_252986_(m, x0 - px, y0 - py, 0).m_85950_(CR, CG, CB, alpha).m_5752_();
        }

        Tesselator.m_85913_().m_85914_();
    }
}
