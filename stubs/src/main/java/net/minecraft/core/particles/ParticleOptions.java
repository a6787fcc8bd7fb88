// Stand-in for Minecraft 1.20.1's ParticleOptions: only what this mod uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** Plumbing: the particle's type. */
    ParticleType<?> getType();
}
