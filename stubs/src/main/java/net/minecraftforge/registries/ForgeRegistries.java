// Stand-in for Forge 47's ForgeRegistries: the registries this mod names.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
    /**
     * Registering sets the name on the block, item or entity type itself; Forge 47's registries
     * keep the name only in the registry.
     */
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(key("block"), (k, v) -> v.setRegistryName(k));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(key("item"), (k, v) -> v.setRegistryName(k));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(key("entity_type"), (k, v) -> v.setRegistryName(k));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(key("particle_type"), (k, v) -> {});

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
