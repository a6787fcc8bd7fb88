// Stand-in for Minecraft 1.20.1's Block: only the members this mod calls, plus its registry name.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    private final Set<TagKey<Block>> tags = new HashSet<>();
    private ResourceLocation id;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    /** Plumbing: the block's settings. */
    public BlockBehaviour.Properties properties() { return properties; }

    /** Plumbing: tag membership (vanilla tags are filled in Blocks). */
    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }

    public Block addTag(TagKey<Block> tag) {
        tags.add(tag);
        return this;
    }

    /** Called by the registry when the block is registered under its id. */
    public void setRegistryName(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id == null ? "unregistered" : id.toString();
    }
}
