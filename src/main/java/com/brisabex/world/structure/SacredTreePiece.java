/*
 * Defines one structure piece whose bounding box spans a fixed 180×177×193 block volume from its
 * origin, filled from the brisabex:sacred_tree template. The first constructor builds a fresh
 * piece, and SacredTreeStructure creates one this way with a surface-derived origin. The second
 * constructor rebuilds a piece from saved data: the superclass restores the box, and the origin
 * comes from the OriginX/Y/Z ints written by the save override. On placement, the template is
 * fetched and placed at origin, clipped to the box passed in.
 */
package com.brisabex.world.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * A peça de estrutura principal da Sacred Tree.
 * Usa o template NBT: brisabex:sacred_tree
 */
public class SacredTreePiece extends StructurePiece {

    private static final ResourceLocation TEMPLATE_LOCATION =
            new ResourceLocation("brisabex", "sacred_tree");

    // Dimensões do template (W x H x L)
    private static final int W = 180;
    private static final int H = 177;
    private static final int L = 193;

    /**
     * The anchor passed to the template on placement. It is saved and reloaded explicitly rather
     * than taken from the box.
     */
    private final BlockPos origin;

    public SacredTreePiece(BlockPos origin) {
        // The box is inclusive at both ends, hence the -1: an origin of (100, 64, 200) gives a
        // maximum corner of (279, 240, 392).
        super(NNTStructurePieceTypes.SACRED_TREE_PIECE.get(), 0,
                new BoundingBox(
                        origin.m_123341_(),
                        origin.m_123342_(),
                        origin.m_123343_(),
                        origin.m_123341_() + W - 1,
                        origin.m_123342_() + H - 1,
                        origin.m_123343_() + L - 1
                ));
        this.origin = origin;
    }

    /**
     * Reload path reached through the registered piece type. The key names read here must match
     * the ones written in the save override, or the origin comes back wrong.
     */
    public SacredTreePiece(StructurePieceSerializationContext ctx, CompoundTag tag) {
        super(NNTStructurePieceTypes.SACRED_TREE_PIECE.get(), tag);
        this.origin = new BlockPos(
                tag.m_128451_("OriginX"),
                tag.m_128451_("OriginY"),
                tag.m_128451_("OriginZ")
        );
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.m_128405_("OriginX", origin.m_123341_());
        tag.m_128405_("OriginY", origin.m_123342_());
        tag.m_128405_("OriginZ", origin.m_123343_());
    }

    /**
     * Each call writes only the part of the template inside the given box, so the whole tree is
     * covered only if this runs for every box across the piece.
     */
    @Override
    public void m_213694_(WorldGenLevel level,
                           StructureManager structureManager,
                           ChunkGenerator generator,
                           RandomSource random,
                           BoundingBox box,
                           ChunkPos chunkPos,
                           BlockPos pivot) {

        StructureTemplateManager templateManager =
                level.m_6018_().m_215082_();

        StructureTemplate template =
                templateManager.m_230359_(TEMPLATE_LOCATION);

        // Mirror and rotation are both NONE, so template coordinates map straight onto origin. The
        // processor added last filters blocks as the template is placed.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(Rotation.NONE)
                .m_74392_(false)
                .m_74381_(box) // limita placement ao chunk atual
                .m_74383_(BlockIgnoreProcessor.f_74048_);

        template.m_230328_(
                level,
                origin,
                pivot,
                settings,
                random,
                2 // flags: Block.UPDATE_CLIENTS
        );
    }
}
