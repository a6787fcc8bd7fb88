// Stand-in for Minecraft 1.20.1's FireworkRocketEntity: rises for its flight time, then is gone (no explosion damage).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Projectile {
    private ItemStack stack = ItemStack.EMPTY;
    private int lifetime = 30;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        this.stack = stack.m_41777_();
        m_6034_(x, y, z);
        int flight = 1;
        if (!stack.m_41619_() && stack.getTag() != null) flight += stack.getTag().m_128469_("Fireworks").m_128445_("Flight");
        this.lifetime = 10 * flight + m_217043_().m_188503_(6) + m_217043_().m_188503_(7);
        m_20256_(new Vec3(m_217043_().m_188583_() * 0.001, 0.05, m_217043_().m_188583_() * 0.001));
    }

    /**
     * Unlike the game's rocket, it checks no collisions, so it passes through blocks and entities
     * and boosts no gliding player.
     */
    @Override
    public void m_8119_() {
        if (m_9236_() == null || m_213877_()) return;
        Vec3 v = m_20184_();
        m_20256_(new Vec3(v.f_82479_ * 1.15, v.f_82480_ + 0.04, v.f_82481_ * 1.15));
        v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        if (++f_19797_ > lifetime) m_146870_();
    }
}
