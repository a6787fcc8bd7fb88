// Stand-in for Forge 47's LootModifierManager: reads data/forge/loot_modifiers/global_loot_modifiers.json and each listed modifier with its codec.
package net.minecraftforge.common.loot;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JavaOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class LootModifierManager {
    private List<IGlobalLootModifier> mods;

    /** The modifiers the data packs on the classpath list, in their order; read once. */
    public synchronized Collection<IGlobalLootModifier> getAllLootMods() {
        // The list is read once and kept; Forge reads it again on each data reload.
        if (mods != null) return mods;
        mods = new ArrayList<>();
        Map<?, ?> global = (Map<?, ?>) read("/data/forge/loot_modifiers/global_loot_modifiers.json");
        for (Object entry : global == null ? List.of() : (List<?>) global.get("entries")) {
            ResourceLocation id = new ResourceLocation((String) entry);
            Object json = read("/data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
            // A missing, unknown or unreadable modifier throws and stops the whole read here,
            // while Forge logs such an entry and leaves it out.
            if (!(json instanceof Map<?, ?> map)) throw new IllegalStateException("Missing loot modifier " + id);
            Codec<? extends IGlobalLootModifier> codec = ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                    .getValue(new ResourceLocation((String) map.get("type")));
            if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + map.get("type") + " in " + id);
            mods.add(codec.parse(JavaOps.INSTANCE, json).result()
                    .orElseThrow(() -> new IllegalStateException("Could not read loot modifier " + id)));
        }
        return mods;
    }

    private static Object read(String path) {
        try (InputStream in = LootModifierManager.class.getResourceAsStream(path)) {
            return in == null ? null : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Object.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
