// Stand-in for Minecraft 1.20.1's ItemLike: a thing that stands for an item.
package net.minecraft.world.level;

public interface ItemLike {
}
