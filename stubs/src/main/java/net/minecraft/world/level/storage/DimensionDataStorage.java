// Stand-in for Minecraft 1.20.1's DimensionDataStorage: SavedData per name, saved as NBT kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = loaded.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? load.apply(tag.m_128469_("data")) : create.get();
            loaded.put(name, data);
        }
        return (T) data;
    }

    /** Plumbing: writes every dirty SavedData to its NBT (as the game does on save). */
    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty() || !saved.containsKey(name)) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", data.m_7176_(new CompoundTag()));
                saved.put(name, root);
                data.setDirty(false);
            }
        });
    }

    /** Plumbing: the saved NBT of one SavedData (null if never saved). */
    public CompoundTag getSaved(String name) {
        return saved.get(name);
    }

    /** Plumbing: forgets the live objects, so the next computeIfAbsent loads them back from NBT. */
    public void unload() {
        save();
        loaded.clear();
    }
}
