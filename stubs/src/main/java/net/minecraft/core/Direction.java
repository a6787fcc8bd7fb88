// Stand-in for Minecraft 1.20.1's Direction: the six sides (the mod only passes it to capabilities).
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
