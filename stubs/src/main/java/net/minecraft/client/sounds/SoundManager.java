// Stand-in for Minecraft 1.20.1's SoundManager: only the members this mod calls; records sounds instead of playing them.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Plumbing: ids of the sounds played and stopped, in order. */
    public final List<String> played = new ArrayList<>();
    public final List<String> stopped = new ArrayList<>();
    private final Set<SoundInstance> active = Collections.newSetFromMap(new IdentityHashMap<>());

    public void m_120367_(SoundInstance sound) {
        played.add(sound.m_7904_().toString());
        active.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) stopped.add(sound.m_7904_().toString());
    }

    public boolean m_120403_(SoundInstance sound) { return active.contains(sound); }
}
