// Stand-in for Minecraft 1.20.1's MusicManager: only the members this mod calls; no background music is ever started.
package net.minecraft.client.sounds;

public class MusicManager {
    public void m_120186_() {}
}
