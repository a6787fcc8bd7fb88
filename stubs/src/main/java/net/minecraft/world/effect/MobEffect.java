// Stand-in for Minecraft 1.20.1's MobEffect: a named effect; what it does each tick lives in LivingEntity's effect ticking.
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MobEffect {
    /** Plumbing: every effect by its saved id ("minecraft:speed"), read by MobEffects.byId. */
    static final Map<String, MobEffect> BY_ID = new HashMap<>();
    private final String name;
    private final boolean beneficial;
    private final boolean instant;

    public MobEffect(String name, boolean beneficial, boolean instant) {
        this.name = name;
        this.beneficial = beneficial;
        this.instant = instant;
        BY_ID.put(id(), this);
    }

    public boolean m_8093_() { return instant; }
    public String m_19481_() { return "effect.minecraft." + name; }

    /** Plumbing: the id the effect is saved under. */
    public String id() { return "minecraft:" + name; }

    /** Plumbing: the fixed id of the attribute modifier this effect applies. */
    public UUID modifierId() { return UUID.nameUUIDFromBytes(("effect:" + name).getBytes()); }

    @Override
    public String toString() { return m_19481_(); }
}
