// Stand-in for Forge 47's IGlobalLootModifier: changes the loot of a roll; its conditions are read with LOOT_CONDITIONS_CODEC.
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** A list of conditions, each a map with its "condition" type; forge:loot_table_id and minecraft:any_of are known. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<LootItemCondition[]> parse(DynamicOps<T> ops, T input) {
            return ops.getStream(input).flatMap(stream -> {
                List<LootItemCondition> conditions = new ArrayList<>();
                for (T entry : (Iterable<T>) stream::iterator) {
                    DataResult<LootItemCondition> one = ops.get(entry, "condition").flatMap(ops::getStringValue).flatMap(type -> {
                        if (type.equals("minecraft:any_of")) {
                            return ops.get(entry, "terms").flatMap(terms -> parse(ops, terms))
                                    .map(terms -> context -> Arrays.stream(terms).anyMatch(t -> t.test(context)));
                        }
                        // Any other condition type is an error here, while Forge's codec reads
                        // every registered loot condition type.
                        if (!type.equals("forge:loot_table_id")) {
                            return DataResult.error(() -> "Unknown loot condition type " + type);
                        }
                        return ops.get(entry, "loot_table_id").flatMap(ops::getStringValue)
                                .map(id -> new LootTableIdCondition(new ResourceLocation(id)));
                    });
                    if (one.error().isPresent()) return DataResult.error(() -> one.error().get().message());
                    conditions.add(one.result().orElseThrow());
                }
                return DataResult.success(conditions.toArray(new LootItemCondition[0]));
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, LootItemCondition[] conditions) {
            List<T> out = new ArrayList<>();
            for (LootItemCondition condition : conditions) {
                // Only loot_table_id conditions can be written back; Forge's codec encodes any
                // loot condition.
                if (!(condition instanceof LootTableIdCondition id)) {
                    return DataResult.error(() -> "Cannot encode loot condition " + condition);
                }
                Map<T, T> map = new LinkedHashMap<>();
                map.put(ops.createString("condition"), ops.createString("forge:loot_table_id"));
                map.put(ops.createString("loot_table_id"), ops.createString(id.getTargetLootTableId().toString()));
                out.add(ops.createMap(map));
            }
            return DataResult.success(ops.createList(out.stream()));
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
