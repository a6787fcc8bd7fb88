// Stand-in for Minecraft 1.20.1's MobEffect: a named effect; what it does each tick lives in LivingEntity's effect ticking.
package net.minecraft.world.effect;

import java.util.UUID;

public class MobEffect {
    private final String name;
    private final boolean beneficial;
    private final boolean instant;

    public MobEffect(String name, boolean beneficial, boolean instant) {
        this.name = name;
        this.beneficial = beneficial;
        this.instant = instant;
    }

    public boolean m_8093_() { return instant; }
    public String m_19481_() { return "effect.minecraft." + name; }

    /** Plumbing: the fixed id of the attribute modifier this effect applies. */
    public UUID modifierId() { return UUID.nameUUIDFromBytes(("effect:" + name).getBytes()); }

    @Override
    public String toString() { return m_19481_(); }
}
