// Stand-in for Minecraft 1.20.1's RandomState (noise state handed to structure placement; the mod reads nothing from it).
package net.minecraft.world.level.levelgen;

public class RandomState {
    private final long seed;

    public RandomState(long seed) {
        this.seed = seed;
    }
}
