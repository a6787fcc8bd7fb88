/*
 * Carries a position to the client and, on arrival, sprays lostvayne charge particles in a ring
 * around it. encode and decode move the three doubles in the same x, y, z order. handle queues
 * handleClient through the network context and marks the packet handled. spawnAuraParticles does
 * the drawing; being public and static, it can also be called without a packet.
 */
package com.brisabex.network.packets;

import com.brisabex.particle.NNTParticles;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class SpawnLostvaynParticlesPacket {

    private final double x;
    private final double y;
    private final double z;

    public SpawnLostvaynParticlesPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Field order is the wire format: decode reads x, y, z back in this order, so the two must
     * change together.
     */
    public static void encode(SpawnLostvaynParticlesPacket pkt, FriendlyByteBuf buf) {
        buf.writeDouble(pkt.x);
        buf.writeDouble(pkt.y);
        buf.writeDouble(pkt.z);
    }

    public static SpawnLostvaynParticlesPacket decode(FriendlyByteBuf buf) {
        return new SpawnLostvaynParticlesPacket(
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble()
        );
    }

    public static void handle(SpawnLostvaynParticlesPacket pkt,
                              Supplier<NetworkEvent.Context> ctx) {
        // Spawning is deferred through enqueueWork instead of running inside handle; the packet is
        // marked handled right after queuing, before any particle appears.
        ctx.get().enqueueWork(() -> handleClient(pkt));
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(SpawnLostvaynParticlesPacket pkt) {
        spawnAuraParticles(pkt.x, pkt.y, pkt.z);
    }

    @OnlyIn(Dist.CLIENT)
    public static void spawnAuraParticles(double cx, double cy, double cz) {
        Minecraft mc = Minecraft.m_91087_();
        // Without mc.f_91073_ there is no target for m_7106_, so the method spawns nothing.
        if (mc.f_91073_ == null) return;

        final int POINT_COUNT = 8;
        final double RADIUS = 1.0;
        final double Y_OFFSET = 0.2;
        final double Y_VARIANCE = 1.8;

        for (int i = 0; i < POINT_COUNT; i++) {
            // Eight evenly spaced angles, 2π/8 ≈ 0.785 rad apart, each shifted by a random amount
            // in [-0.25, 0.25) rad so the ring is not perfectly regular.
            double angle = (2 * Math.PI / POINT_COUNT) * i
                    + (Math.random() * 0.5 - 0.25);

            double px = cx + RADIUS * Math.cos(angle);
            double pz = cz + RADIUS * Math.sin(angle);
            // Heights fall between 0.2 and 2.0 above cy.
            double py = cy + Y_OFFSET + Math.random() * Y_VARIANCE;

            // Speed lies in [1/24, 4/24), and inward is a tenth of it. Example: angle 0 with no
            // jitter gives px = cx + 1; speed 2/24 then gives inward ≈ 0.0083 and vx ≈ -0.0083.
            // The particle drifts slowly back toward the centre while vy lifts it by 0.03 to 0.07.
            double speed = (1.0 + Math.random() * 3.0) / 24.0;
            double inward = speed * 0.1;
            double vx = (cx - px) * inward;
            double vz = (cz - pz) * inward;
            double vy = 0.03 + Math.random() * 0.04;

            mc.f_91073_.m_7106_(
                    NNTParticles.LOSTVAYNE_CHARGE.get(),
                    px, py, pz,
                    vx, vy, vz
            );
        }
    }
}
