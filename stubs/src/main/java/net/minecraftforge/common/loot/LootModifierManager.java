// Stand-in for Forge 47's LootModifierManager: reads data/forge/loot_modifiers/global_loot_modifiers.json and each listed modifier with its codec.
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JavaOps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class LootModifierManager {
    private List<IGlobalLootModifier> mods;

    /** The modifiers the data packs on the classpath list, in their order; read once. */
    public synchronized Collection<IGlobalLootModifier> getAllLootMods() {
        if (mods != null) return mods;
        mods = new ArrayList<>();
        Map<?, ?> global = (Map<?, ?>) read("/data/forge/loot_modifiers/global_loot_modifiers.json");
        for (Object entry : global == null ? List.of() : (List<?>) global.get("entries")) {
            ResourceLocation id = new ResourceLocation((String) entry);
            Object json = read("/data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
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
            if (in == null) return null;
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int[] at = {0};
            return value(text, at);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plain JSON into Map, List, String, Double, Boolean or null. */
    private static Object value(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) at[0]++;
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            at[0]++;
            Map<Object, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            while (true) {
                while (Character.isWhitespace(s.charAt(at[0])) || s.charAt(at[0]) == ',') at[0]++;
                if (s.charAt(at[0]) == (c == '{' ? '}' : ']')) break;
                Object v = value(s, at);
                if (c == '[') {
                    list.add(v);
                } else {
                    while (s.charAt(at[0]) != ':') at[0]++;
                    at[0]++;
                    map.put(v, value(s, at));
                }
            }
            at[0]++;
            return c == '{' ? map : list;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
                char ch = s.charAt(at[0]);
                if (ch == '\\') {
                    ch = s.charAt(++at[0]);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16);
                        at[0] += 4;
                    } else if ("nt".indexOf(ch) >= 0) {
                        ch = ch == 'n' ? '\n' : '\t';
                    }
                }
                b.append(ch);
            }
            at[0]++;
            return b.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String word = s.substring(start, at[0]);
        return switch (word) {
            case "true" -> Boolean.TRUE;
            case "false" -> Boolean.FALSE;
            case "null" -> null;
            default -> Double.parseDouble(word);
        };
    }
}
