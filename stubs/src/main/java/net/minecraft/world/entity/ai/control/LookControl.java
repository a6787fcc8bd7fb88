// Stand-in for Minecraft 1.20.1's LookControl: turns the mob's head (and body) toward the wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    private boolean looking;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24950_(double x, double y, double z, float yMaxRot, float xMaxRot) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.looking = true;
    }

    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRot, xMaxRot);
    }

    public boolean m_186069_() { return looking; }

    /**
     * Snaps to the wanted angles in one tick, ignoring yMaxRot and xMaxRot, which cap Minecraft's
     * turn per tick.
     */
    public void m_8128_() {
        if (!looking) return;
        looking = false;
        double dx = wantedX - f_24937_.m_20185_();
        double dy = wantedY - f_24937_.m_20188_();
        double dz = wantedZ - f_24937_.m_20189_();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, flat));
        f_24937_.m_5616_(yaw);
        f_24937_.m_146926_(pitch);
    }
}
