/*
 * Stamps the small_castle template at a fixed origin as one world-generation piece and populates
 * it with inhabitants once per piece. The bounding box is a fixed-size cuboid that starts at the
 * origin. Placement can be called several times with different clip boxes, and each call writes
 * only the blocks inside its own box. The origin and the spawned flag are written to the piece's
 * tag and read back by the second constructor, so both survive a reload.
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
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SmallCastlePiece extends StructurePiece {

    private static final ResourceLocation TEMPLATE_LOCATION =
            new ResourceLocation("brisabex", "small_castle");

    // Dimensões mudam se voce mudar o .nbt
    private static final int W = 51;
    private static final int H = 30;   //Memsa coisa com a altura
    private static final int L = 49;

    private final BlockPos origin;
    /**
     * Set once the inhabitants have spawned, and saved under EntitiesSpawned so that a reloaded
     * piece starts with the same value instead of false.
     */
    private boolean entitiesSpawned = false;

    /**
     * The template manager argument is not kept; placement looks the template up again from the
     * level.
     */
    public SmallCastlePiece(StructureTemplateManager mgr, BlockPos origin) {
        super(NNTStructurePieceTypes.SMALL_CASTLE_PIECE.get(), 0, makeBoundingBox(origin));
        this.origin = origin;
    }

    /**
     * The key names read here must match the ones written by the save method below.
     */
    public SmallCastlePiece(StructurePieceSerializationContext ctx, CompoundTag tag) {
        super(NNTStructurePieceTypes.SMALL_CASTLE_PIECE.get(), tag);
        this.origin = new BlockPos(
                tag.m_128451_("OriginX"),
                tag.m_128451_("OriginY"),
                tag.m_128451_("OriginZ")
        );
        this.entitiesSpawned = tag.m_128471_("EntitiesSpawned");
    }

    /**
     * Corners are inclusive: an origin of (10, 64, 20) gives a far corner of (60, 93, 68).
     */
    private static BoundingBox makeBoundingBox(BlockPos origin) {
        return new BoundingBox(
                origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
                origin.m_123341_() + W - 1,
                origin.m_123342_() + H - 1,
                origin.m_123343_() + L - 1
        );
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.m_128405_("OriginX", origin.m_123341_());
        tag.m_128405_("OriginY", origin.m_123342_());
        tag.m_128405_("OriginZ", origin.m_123343_());
        tag.m_128379_("EntitiesSpawned", entitiesSpawned);
    }

    /**
     * Each call clips placement to the given box, so calls for different boxes fill different
     * parts of the same template placed at the same origin.
     */
    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager,
                          ChunkGenerator generator, RandomSource random,
                          BoundingBox box, ChunkPos chunkPos, BlockPos pos) {

        StructureTemplateManager mgr = level.m_7654_().m_236738_();
        StructureTemplate template = mgr.m_230359_(TEMPLATE_LOCATION);

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(Rotation.NONE)
                .m_74392_(true)
                .m_74381_(box); // só coloca blocos dentro da BB atual

        // Coloca o .nbt na origem
        template.m_230328_(level, origin, origin, settings, random, 2);

        // Spawna NPCs dentro da torre, uma única vez
        // Usamos a BB pra garantir que só spawna dentro do chunk certo
        if (!entitiesSpawned && box.m_71051_(origin)) {
            // Only the call whose clip box holds the origin block passes the check, so the other
            // parts of the castle never trigger a spawn.
            SmallCastleStructure.spawnInhabitants(level, origin, random);
            entitiesSpawned = true;
        }
    }
}
