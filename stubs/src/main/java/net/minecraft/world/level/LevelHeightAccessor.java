// Stand-in for Minecraft 1.20.1's LevelHeightAccessor: only the members this mod calls.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();

    int m_151558_();
}
