// Stand-in for Minecraft 1.20.1's DifficultyInstance: the difficulty handed to finalizeSpawn (the mod reads nothing from it).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance() {
        this(Difficulty.NORMAL, 0L, 0L, 0F);
    }

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.base = base;
    }
}
