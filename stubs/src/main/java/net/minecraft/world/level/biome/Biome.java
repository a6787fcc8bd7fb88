// Stand-in for Minecraft 1.20.1's Biome (the mod only names it).
package net.minecraft.world.level.biome;

public class Biome {
}
