// Stand-in for Minecraft 1.20.1's Tier: what a tool's material gives it (durability and attack bonus).
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
