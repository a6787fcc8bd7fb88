// Stand-in for Minecraft 1.20.1's SpawnGroupData: marker for data shared by a spawned group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
