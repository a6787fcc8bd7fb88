// Stand-in for Minecraft 1.20.1's BlockIgnoreProcessor: skips the listed blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class BlockIgnoreProcessor extends StructureProcessor {
    /**
     * Skips air as well, unlike the game's constant, which skips only structure blocks.
     */
    public static final BlockIgnoreProcessor f_74048_ = new BlockIgnoreProcessor(List.of(
            new ResourceLocation("minecraft", "structure_block"), new ResourceLocation("minecraft", "air")));

    private final List<ResourceLocation> ignored;

    private BlockIgnoreProcessor(List<ResourceLocation> ignored) {
        this.ignored = ignored;
    }

    @Override
    public boolean keeps(ResourceLocation blockId) {
        return !ignored.contains(blockId);
    }
}
