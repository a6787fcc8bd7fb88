// Stand-in for Minecraft 1.20.1's DimensionDataStorage: SavedData per name, kept in memory while the world runs.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();

    /**
     * The load function is never called, so nothing is read from disk, unlike the game.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = loaded.get(name);
        if (data == null) {
            data = create.get();
            loaded.put(name, data);
        }
        return (T) data;
    }
}
