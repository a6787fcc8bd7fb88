// Stand-in for Forge 47's PacketDistributor: which players a server packet goes to.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> p -> p == s.get());
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(s -> p -> true);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(s -> p -> {
        TargetPoint t = s.get();
        double dx = p.m_20185_() - t.x, dy = p.m_20186_() - t.y, dz = p.m_20189_() - t.z;
        return p.m_9236_().m_46472_().equals(t.dim) && dx * dx + dy * dy + dz * dz < t.r2;
    });

    private final java.util.function.Function<Supplier<T>, Predicate<ServerPlayer>> targets;

    private PacketDistributor(java.util.function.Function<Supplier<T>, Predicate<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(targets.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(targets.apply(() -> null));
    }

    public static final class PacketTarget {
        private final Predicate<ServerPlayer> includes;

        PacketTarget(Predicate<ServerPlayer> includes) {
            this.includes = includes;
        }

        /**
         * This per-player check exists only in this stub; Forge's PacketTarget sends the packet
         * itself.
         */
        public boolean includes(ServerPlayer player) {
            return includes.test(player);
        }
    }

    public static final class TargetPoint {
        final double x, y, z, r2;
        final ResourceKey<Level> dim;

        public TargetPoint(double x, double y, double z, double r, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r * r;
            this.dim = dim;
        }
    }
}
