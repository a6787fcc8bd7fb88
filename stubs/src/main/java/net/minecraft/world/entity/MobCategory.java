// Stand-in for Minecraft 1.20.1's MobCategory: only the constants this mod names.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
