// Stand-in for Minecraft 1.20.1's SingleQuadParticle: only the members this mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    /**
     * Fixed at 0.1 here; Minecraft rolls each particle's size between 0.1 and 0.2.
     */
    protected float f_107663_ = 0.1f;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }
}
