/*
 * Carries a position to the receiving client and spawns a ring of ANGEL_TRANSFORMATION particles
 * there. handle queues handleClient, and the drawing lives in client-only methods. spawnAuraRing
 * places five particles on a unit circle at random heights, each drifting toward the centre while
 * rising.
 */
package com.brisabex.network.packets;

import com.brisabex.particle.NNTParticles;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class SpawnAngelAuraPacket {

    private final double x;
    private final double y;
    private final double z;

    public SpawnAngelAuraPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(SpawnAngelAuraPacket pkt, FriendlyByteBuf buf) {
        buf.writeDouble(pkt.x);
        buf.writeDouble(pkt.y);
        buf.writeDouble(pkt.z);
    }

    public static SpawnAngelAuraPacket decode(FriendlyByteBuf buf) {
        return new SpawnAngelAuraPacket(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(SpawnAngelAuraPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> handleClient(pkt));
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(SpawnAngelAuraPacket pkt) {
        spawnAuraRing(pkt.x, pkt.y, pkt.z);
    }

    // ── Ring spawner ──────────────────────────────────────────────────────────
    /**
     * Spawna ANGEL_TRANSFORMATION particles in a ring around (cx, cy, cz).
     */
    @OnlyIn(Dist.CLIENT)
    public static void spawnAuraRing(double cx, double cy, double cz) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns without spawning when mc.f_91073_ is null, since every particle is added through
        // it.
        if (mc.f_91073_ == null) return;

        final int    POINT_COUNT = 5;
        final double RADIUS      = 1.0;

        final double Y_OFFSET    = 0.20;
        final double Y_VARIANCE  = 1.80;

        // Partículas convergem para o centro enquanto sobem
        for (int i = 0; i < POINT_COUNT; i++) {
            // Points sit 2π/5 ≈ 1.257 rad (72°) apart, each nudged by a random offset in [-0.20,
            // 0.20) rad. Height then falls in [cy+0.20, cy+2.00).
            double angle = (2 * Math.PI / POINT_COUNT) * i
                         + (Math.random() * 0.40 - 0.20);

            double px = cx + RADIUS * Math.cos(angle);
            double pz = cz + RADIUS * Math.sin(angle);
            double py = cy + Y_OFFSET + Math.random() * Y_VARIANCE;

            // Sorteia velocidade base
            double speedBlTick = (1.0 + Math.random() * 2.0) / 32.0;

            // Velocidade de convergência proporcional à distância
            double inwardFactor = speedBlTick * 0.06;
            // With RADIUS 1, the offset (cx-px, cz-pz) has length 1, so horizontal speed equals
            // inwardFactor. speedBlTick lies in [1/32, 3/32), and times 0.06 that is about 0.0019
            // to 0.0056 per tick. For i=0 with no jitter, px=cx+1, vx=-inwardFactor and vz=0.
            double vx = (cx - px) * inwardFactor;
            double vz = (cz - pz) * inwardFactor;

            // Subida vertical
            double vy = (0.018 + Math.random() * 0.022);

            // Vertical speed is in [0.018, 0.040), several times the inward drift, so particles
            // mostly rise.
            mc.f_91073_.m_7106_(
                NNTParticles.ANGEL_TRANSFORMATION.get(),
                px, py, pz, vx, vy, vz
            );
        }
    }
}
