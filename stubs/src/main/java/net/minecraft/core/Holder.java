// Stand-in for Minecraft 1.20.1's Holder: only the members this mod calls, plus a plain holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    boolean m_203565_(ResourceKey<T> key);

    /** Plumbing: the held value. */
    T value();

    /** Plumbing: a holder of a value under a key (the key may be null). */
    static <T> Holder<T> of(ResourceKey<T> key, T value) {
        return new Holder<>() {
            public boolean m_203565_(ResourceKey<T> k) { return key != null && key.equals(k); }
            public T value() { return value; }
        };
    }
}
