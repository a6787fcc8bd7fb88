/*
 * Defines the small castle as a generated structure, along with the code that fills it with
 * villagers and guards. A generation point is picked at the chunk's middle column and surface
 * height, then shifted so the castle footprint is centred there. The stub later adds a single
 * SmallCastlePiece at that origin. During placement the piece calls spawnInhabitants, which places
 * villagers at random offsets and guards at fixed corners, each on a standing spot found by
 * findSafeSpawnPos.
 */
package com.brisabex.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.brisabex.BrisaBex;
import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.villager.CommonVillagerEntity;
import com.brisabex.entity.villager.VillageGuardEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SmallCastleStructure extends Structure {

    /**
     * Only the common structure settings are encoded, so this structure has no extra configurable
     * fields.
     */
    public static final Codec<SmallCastleStructure> CODEC = RecordCodecBuilder.<SmallCastleStructure>mapCodec(instance ->
            instance.group(Structure.m_226567_(instance))
                    .apply(instance, SmallCastleStructure::new)
    ).codec();

    private static final ResourceLocation TEMPLATE_LOCATION =
            new ResourceLocation("brisabex", "small_castle");

    /**
     * Width and length are used to centre the origin, and height bounds the upward floor search in
     * findSafeSpawnPos.
     */
    private static final int CASTLE_WIDTH = 51;
    private static final int CASTLE_HEIGHT = 30;
    private static final int CASTLE_LENGTH = 49;

    public SmallCastleStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    /**
     * No castle is generated where the surface height is less than five above the minimum build
     * height; with a minimum of -64, any y below -59 is rejected.
     */
    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext ctx) {
        int x = ctx.f_226628_().m_151390_();
        int z = ctx.f_226628_().m_151393_();
        int y = ctx.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, ctx.f_226629_(), ctx.f_226624_());

        if (y < ctx.f_226629_().m_141937_() + 5) return Optional.empty();

        // The integer halves are 25 and 24, so a middle column at (100, 200) gives an origin at
        // (75, 176).
        BlockPos origin = new BlockPos(x - (CASTLE_WIDTH / 2), y, z - (CASTLE_LENGTH / 2));

        // The piece is created only when the stub's callback runs, using the captured context and
        // origin.
        return Optional.of(new GenerationStub(origin, piecesBuilder -> {
            this.generatePieces(piecesBuilder, ctx, origin);
        }));
    }

    private void generatePieces(StructurePiecesBuilder builder, GenerationContext ctx, BlockPos origin) {
        StructureTemplateManager mgr = ctx.f_226625_();
        builder.m_142679_(new SmallCastlePiece(mgr, origin));
    }

    @Override
    public StructureType<?> m_213658_() {
        return NNTStructures.SMALL_CASTLE.get();
    }

    // NPC spawn
    public static void spawnInhabitants(ServerLevelAccessor level,
                                        BlockPos castleOrigin,
                                        RandomSource random) {

        int villagerCount = 4 + random.m_188503_(3); // 4–6
        for (int i = 0; i < villagerCount; i++) {
            // Offsets range over 4 to 46 on X and 4 to 44 on Z, so with a 51 by 49 footprint each
            // hint stays four blocks in from every edge; the hint's Y is the floor height.
            int ox = 4 + random.m_188503_(43);
            int oz = 4 + random.m_188503_(41);

            BlockPos hint = castleOrigin.m_7918_(ox, 0, oz);
            BlockPos spawnPos = findSafeSpawnPos(level, hint, castleOrigin.m_123342_());

            BrisaBex.LOGGER.info("[BrisaBex] Tentando spawnar Villager em {}", spawnPos);

            CommonVillagerEntity villager = new CommonVillagerEntity(
                    NNTEntities.COMMON_VILLAGER.get(), level.m_6018_());
            // The entity is centred in the block, with a random yaw from 0 up to 360 degrees and
            // zero pitch.
            villager.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(),
                    spawnPos.m_123343_() + 0.5, random.m_188501_() * 360f, 0f);
            villager.m_6518_(level,
                    level.m_6436_(spawnPos),
                    MobSpawnType.STRUCTURE, null, null);
            // The result is only logged; an entity that is refused is not retried.
            boolean added = level.m_7967_(villager);
            BrisaBex.LOGGER.info("[BrisaBex] Villager adicionado: {}", added);
        }

        int guardCount = 2 + random.m_188503_(3); // 2–4
        // Since guardCount is at most 4, i % 4 equals i and no corner is used twice.
        int[][] guardOffsets = {
                {4, 4}, {46, 4}, {4, 44}, {46, 44}
        };
        for (int i = 0; i < guardCount; i++) {
            int[] off = guardOffsets[i % guardOffsets.length];

            BlockPos hint = castleOrigin.m_7918_(off[0], 0, off[1]);
            BlockPos spawnPos = findSafeSpawnPos(level, hint, castleOrigin.m_123342_());

            BrisaBex.LOGGER.info("[BrisaBex] Tentando spawnar Guard em {}", spawnPos);

            VillageGuardEntity guard = new VillageGuardEntity(
                    NNTEntities.VILLAGE_GUARD.get(), level.m_6018_());
            guard.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(),
                    spawnPos.m_123343_() + 0.5, random.m_188501_() * 360f, 0f);
            guard.m_6518_(level,
                    level.m_6436_(spawnPos),
                    MobSpawnType.STRUCTURE, null, null);
            boolean added = level.m_7967_(guard);
            BrisaBex.LOGGER.info("[BrisaBex] Guard adicionado: {}", added);
        }
    }

    // Procura um piso sólido com 2 blocos de ar acima para o spawn
    private static BlockPos findSafeSpawnPos(ServerLevelAccessor level,
                                             BlockPos hint, int baseY) {
        BlockPos.MutableBlockPos pos =
                new BlockPos.MutableBlockPos(hint.m_123341_(), baseY, hint.m_123343_());

        // Busca para cima a partir do base
        for (int dy = 0; dy <= CASTLE_HEIGHT; dy++) {
            // Looks for a non-air block with air in the two blocks above it and returns the block
            // just above. The result is copied because pos keeps changing. With solid at 70 and
            // air at 71 and 72, the result is y 71.
            pos.m_142448_(baseY + dy);
            if (!level.m_8055_(pos).m_60795_()              // piso sólido
                    && level.m_8055_(pos.m_7494_()).m_60795_()  // 1 bloco de ar acima
                    && level.m_8055_(pos.m_6630_(2)).m_60795_()) { // 2 blocos de ar acima
                return pos.m_7494_().m_7949_(); // spawna no ar logo acima do piso
            }
        }

        // Fallback: busca um pouco abaixo
        for (int dy = 1; dy <= 10; dy++) {
            // Reached only if nothing from baseY to baseY + 30 matched. It checks 1 to 10 blocks
            // below, nearest first; if that also fails, the position two above baseY is returned
            // without any block check.
            pos.m_142448_(baseY - dy);
            if (!level.m_8055_(pos).m_60795_()
                    && level.m_8055_(pos.m_7494_()).m_60795_()
                    && level.m_8055_(pos.m_6630_(2)).m_60795_()) {
                return pos.m_7494_().m_7949_();
            }
        }

        // Último recurso: coloca 2 acima do base
        return new BlockPos(hint.m_123341_(), baseY + 2, hint.m_123343_());
    }
}
