// Stand-in for Minecraft 1.20.1's StructureTemplate: blocks read from a template NBT, placed into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class StructureTemplate {
    private record TemplateBlock(BlockPos pos, ResourceLocation id) {
    }

    private Vec3i size = Vec3i.f_123288_;
    private final List<TemplateBlock> blocks = new ArrayList<>();

    /** Plumbing: reads the vanilla layout ("size", "palette" of {Name}, "blocks" of {pos, state}). */
    public void load(CompoundTag tag) {
        ListTag sizeTag = tag.m_128437_("size", 3);
        size = new Vec3i(sizeTag.m_128763_(0), sizeTag.m_128763_(1), sizeTag.m_128763_(2));
        ListTag palette = tag.m_128437_("palette", 10);
        if (palette.isEmpty()) {
            ListTag palettes = tag.m_128437_("palettes", 9);
            // Only the first palette is used here, while the game picks one of several palettes at
            // random.
            if (!palettes.isEmpty() && palettes.get(0) instanceof ListTag first) palette = first;
        }
        List<ResourceLocation> ids = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) {
            ids.add(new ResourceLocation(palette.m_128728_(i).m_128461_("Name")));
        }
        blocks.clear();
        ListTag list = tag.m_128437_("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.m_128728_(i);
            ListTag pos = b.m_128437_("pos", 3);
            int state = b.m_128451_("state");
            if (state < 0 || state >= ids.size()) continue;
            blocks.add(new TemplateBlock(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)), ids.get(state)));
        }
    }

    public Vec3i m_163801_() {
        return size;
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        Block air = Blocks.f_50016_; // the vanilla blocks register themselves when Blocks loads
        for (TemplateBlock b : blocks) {
            if (b.id().equals(new ResourceLocation("minecraft", "structure_void"))) continue;
            if (!settings.processors.stream().allMatch(p -> p.keeps(b.id()))) continue;
            BlockPos at = pos.m_7918_(b.pos().m_123341_(), b.pos().m_123342_(), b.pos().m_123343_());
            if (settings.boundingBox != null && !settings.boundingBox.m_71051_(at)) continue;
            Block block = ForgeRegistries.BLOCKS.getValue(b.id());
            if (block == null) continue; // a block this host does not know
            // Each block is placed in its default state at pos plus its offset, so the palette's
            // properties, mirror, rotation and block entity data are all dropped, unlike the game.
            level.m_7731_(at, block.m_49966_(), flags);
        }
        return true;
    }
}
