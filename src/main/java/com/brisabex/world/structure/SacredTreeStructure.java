package com.brisabex.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

/**
 * Places one SacredTreePiece per accepted start chunk. The piece sits at dry ground found near the
 * chunk, shifted so the found point falls at roughly the template's horizontal middle.
 */
public class SacredTreeStructure extends Structure {

    public static final Codec<SacredTreeStructure> CODEC =
            RecordCodecBuilder.create(inst -> inst
                    .group(m_226567_(inst))
                    .apply(inst, SacredTreeStructure::new));

    // Centralizar a estrutura no ponto de superfície encontrado
    private static final int OFFSET_X = -90; // W/2
    private static final int OFFSET_Z = -96; // L/2

    public SacredTreeStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext ctx) {

        ChunkPos chunkPos = ctx.f_226628_();
        int centerX = chunkPos.m_151390_();
        int centerZ = chunkPos.m_151393_();

        // Buscar superfície válida ao redor do centro, em espiral a partir do centro
        BlockPos validSurface = findValidSurface(ctx, centerX, centerZ, 40);

        // Nenhum ponto seco encontrado neste chunk — não gerar nada
        if (validSurface == null) {
            // An empty result means no structure is generated from this start chunk.
            return Optional.empty();
        }

        BlockPos origin = new BlockPos(
                validSurface.m_123341_() + OFFSET_X,
                validSurface.m_123342_(),
                validSurface.m_123343_() + OFFSET_Z
        );

        // The stub's position is the shifted corner, not the surface point that was found.
        return Optional.of(new Structure.GenerationStub(
                origin,
                builder -> generatePieces(builder, origin)
        ));
    }

    /**
     * Procura a superfície válida mais próxima ao redor do ponto inicial.
     * Começa no centro, depois busca em espiral com raio crescente.
     */
    private BlockPos findValidSurface(Structure.GenerationContext ctx,
                                       int startX, int startZ, int maxRadius) {
        // Tentar o centro primeiro
        BlockPos candidate = checkSurface(ctx, startX, startZ);

        if (candidate != null) {
            return candidate;
        }

        // Espiral expandindo ao redor do centro
        for (int radius = 8; radius <= maxRadius; radius += 8) {
            // Rings step by 8 out to maxRadius. A ring of radius r has 8*(r/8) border points, so
            // radius 40 gives at most 8+16+24+32+40 = 120 checks plus the centre. The first hit in
            // dx-then-dz scan order wins, and it is not necessarily the closest point on its ring.
            // A final partial ring is skipped when maxRadius is not a multiple of 8.
            for (int dx = -radius; dx <= radius; dx += 8) {
                for (int dz = -radius; dz <= radius; dz += 8) {

                    // Só checar a borda do anel atual, não o interior
                    if (Math.abs(dx) < radius && Math.abs(dz) < radius) {
                        continue;
                    }

                    candidate = checkSurface(ctx, startX + dx, startZ + dz);

                    if (candidate != null) {
                        return candidate;
                    }
                }
            }
        }

        return null; // nenhum ponto seco encontrado
    }

    /**
     * Verifica se a coordenada tem superfície sólida acima do nível do mar.
     * Retorna o BlockPos com Y da superfície real, ou null se for água/void.
     */
    private BlockPos checkSurface(Structure.GenerationContext ctx, int x, int z) {

        // WORLD_SURFACE_WG treats water as surface. Over an ocean, y therefore lands at about sea
        // level and is rejected by the check below, not reported as dry land.
        int y = ctx.f_226622_().m_223235_(
                x, z,
                Heightmap.Types.WORLD_SURFACE_WG,
                ctx.f_226629_(),
                ctx.f_226624_()
        );

        // Nunca gerar abaixo do chão ou em Y inválido
        if (y <= ctx.f_226629_().m_141937_()) {
            return null;
        }

        // Não gerar no nível do mar ou abaixo dele
        // Isso garante superfície seca, não subaquática
        int seaLevel = ctx.f_226622_().m_6337_();
        // The surface must be at least sea level + 2. With sea level 63, any y of 64 or lower is
        // rejected.
        if (y <= seaLevel + 1) {
            return null;
        }

        return new BlockPos(x, y, z);
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin) {
        builder.m_142679_(new SacredTreePiece(origin));
    }

    @Override
    public StructureType<?> m_213658_() {
        return NNTStructures.SACRED_TREE_TYPE.get();
    }
}
