// Stand-in for Minecraft 1.20.1's DamageSources: the sources this mod asks for.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource("generic", null, null, false); }
    public DamageSource m_269548_() { return new DamageSource("lightningBolt", null, null, false); }
    public DamageSource m_269549_() { return new DamageSource("onFire", null, null, true); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob, false); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player, false); }
}
