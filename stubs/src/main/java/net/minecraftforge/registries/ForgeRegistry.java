// Stand-in for Forge 47's ForgeRegistry: keeps values by name, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final BiConsumer<ResourceLocation, V> onAdd;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key, BiConsumer<ResourceLocation, V> onAdd) {
        this.key = key;
        this.onAdd = onAdd;
        ALL.put(key, this);
    }

    /** The registry of a key: one of ForgeRegistries', or a plain one made on first use (structure types, tabs...). */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistries.BLOCKS.getKeys();
        ForgeRegistry<?> found = ALL.get(key);
        // A key with no registry yet gets a new empty one, which the constructor adds to ALL,
        // instead of the null Forge's RegistryManager gives for a registry it lacks.
        return found != null ? (ForgeRegistry<V>) found : new ForgeRegistry<>((ResourceKey<Registry<V>>) key, (k, v) -> {});
    }

    static synchronized Collection<ForgeRegistry<?>> all() {
        return ALL.values();
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key);
        byName.put(name, value);
        byValue.put(value, name);
        onAdd.accept(name, value);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public V getValue(ResourceLocation name) {
        return byName.get(name);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    @Override
    public Collection<V> getValues() {
        return byName.values();
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return byName.keySet();
    }
}
