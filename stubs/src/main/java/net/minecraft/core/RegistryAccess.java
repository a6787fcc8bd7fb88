// Stand-in for Minecraft 1.20.1's RegistryAccess: the level's data registries, kept as plain maps.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps each registry as a map that is made the first time it is asked for. Unlike Minecraft,
 * which throws for an unknown registry key, this gives an empty registry.
 */
public class RegistryAccess {
    private final Map<ResourceKey<?>, MapRegistry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) registries.computeIfAbsent(key, k -> new MapRegistry<>(k));
    }

    /** Plumbing: adds an entry to one of the registries (e.g. the flat world's plains biome). */
    public <E> void add(ResourceKey<? extends Registry<? extends E>> registry, ResourceLocation id, E value) {
        ((MapRegistry<E>) m_175515_(registry)).entries.put(id, value);
    }

    private static class MapRegistry<T> implements Registry<T> {
        private final ResourceKey<?> key;
        private final Map<ResourceLocation, T> entries = new HashMap<>();

        MapRegistry(ResourceKey<?> key) {
            this.key = key;
        }

        @Override
        public T m_7745_(ResourceLocation id) {
            return entries.get(id);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> m_263177_(T value) {
            for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) {
                if (e.getValue() == value) {
                    return Holder.of(ResourceKey.m_135785_((ResourceKey<Registry<T>>) key, e.getKey()), value);
                }
            }
            return Holder.of(null, value);
        }
    }
}
