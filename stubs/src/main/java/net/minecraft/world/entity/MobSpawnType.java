// Stand-in for Minecraft 1.20.1's MobSpawnType: the reasons a mob is spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, COMMAND, STRUCTURE, EVENT, MOB_SUMMONED, SPAWN_EGG
}
