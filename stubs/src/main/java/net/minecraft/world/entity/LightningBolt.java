// Stand-in for Minecraft 1.20.1's LightningBolt: strikes once on its first tick (damages entities close by unless visual only), then goes.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
    public void m_20879_(ServerPlayer cause) { this.cause = cause; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() == null || m_9236_().f_46443_ || m_213877_()) return;
        if (!visualOnly) {
            // The game's bolt can also set blocks alight; this one only hurts and burns the
            // entities in its box.
            for (Entity e : m_9236_().m_45976_(Entity.class, m_20191_().m_82400_(3.0))) {
                if (e != this && !(e instanceof LightningBolt)) {
                    e.m_6469_(m_269291_().m_269548_(), 5.0f);
                    e.m_20254_(8);
                }
            }
        }
        m_146870_();
    }
}
