// Stand-in for Minecraft 1.20.1's Camera: only the members this mod calls; follows the local player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private float yaw;
    private float pitch;
    private float roll;

    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ == null ? Vec3.f_82478_ : mc.f_91074_.m_20299_(1f);
    }

    public Quaternionf m_253121_() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch),
                (float) Math.toRadians(roll));
    }

    void setAngles(float yaw, float pitch, float roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }
}
