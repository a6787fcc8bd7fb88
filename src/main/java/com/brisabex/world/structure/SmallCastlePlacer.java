/*
 * Places the small_castle template straight into a server level at a given origin, outside the
 * structure-piece path. It first rejects a template whose size is zero. It then levels the ground
 * under the template's X/Z footprint to the origin's Y, and only after that writes the template
 * over the prepared ground. The footprint comes from the template's own size, so no dimension
 * constants are involved.
 */
package com.brisabex.world.structure;

import com.brisabex.BrisaBex;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SmallCastlePlacer {

    private static final ResourceLocation TEMPLATE_LOCATION =
            new ResourceLocation("brisabex", "small_castle");

    public static void place(ServerLevel level, BlockPos origin) {
        StructureTemplateManager mgr = level.m_7654_().m_236738_();
        StructureTemplate template = mgr.m_230359_(TEMPLATE_LOCATION);

        // A zero size is treated as a missing or empty template, and the method returns before
        // touching any block.
        if (template.m_163801_().equals(Vec3i.f_123288_)) {
            BrisaBex.LOGGER.error("[BrisaBex] SmallCastlePlacer: template '{}' vazio ou não encontrado! " +
                    "Verifique se o arquivo está em data/brisabex/structures/small_castle.nbt", TEMPLATE_LOCATION);
            return;
        }

        int sizeX = template.m_163801_().m_123341_();
        int sizeZ = template.m_163801_().m_123343_();

        // Preenche o terreno abaixo da estrutura em cada coluna X/Z
        fillTerrainUnder(level, origin, sizeX, sizeZ);

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(Rotation.NONE)
                .m_74392_(true);

        // No clip box is set, so the whole template is written in this one call, using the same
        // flag 2 as the terrain loop.
        template.m_230328_(level, origin, origin, settings, RandomSource.m_216327_(), 2);
        BrisaBex.LOGGER.info("[BrisaBex] SmallCastle colocado em {}", origin);
    }

    /**
     * Works column by column, comparing the ocean-floor heightmap height with the floor Y. With a
     * floor at 70, a column height of 66 fills y 66 to 69, and a height of 73 clears y 70 to 73,
     * leaving the floor level across the footprint.
     */
    private static void fillTerrainUnder(ServerLevel level, BlockPos origin, int sizeX, int sizeZ) {
        for (int x = 0; x < sizeX; x++) {
            for (int z = 0; z < sizeZ; z++) {
                int worldX = origin.m_123341_() + x;
                int worldZ = origin.m_123343_() + z;

                // Encontra a altura do terreno nessa coluna
                int groundY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, worldX, worldZ);

                int topY = origin.m_123342_(); // Y do piso da estrutura

                if (groundY < topY) {
                    // Chão está abaixo do piso → preenche do ponto onde o terreno termina até o piso
                    for (int y = groundY; y < topY; y++) {
                        BlockPos fillPos = new BlockPos(worldX, y, worldZ);
                        BlockState existing = level.m_8055_(fillPos);
                        // Only air, or states that pass the second check, are replaced, so any
                        // other blocks already in the range stay.
                        if (existing.m_60795_() || existing.m_278721_()) {
                            level.m_7731_(fillPos, Blocks.f_50493_.m_49966_(), 2);
                        }
                    }
                } else if (groundY > topY) {
                    // Terreno acima do piso → remove até chegar na altura do piso
                    for (int y = topY; y <= groundY; y++) {
                        BlockPos clearPos = new BlockPos(worldX, y, worldZ);
                        BlockState existing = level.m_8055_(clearPos);
                        if (!existing.m_60795_()) {
                            level.m_7731_(clearPos, Blocks.f_50016_.m_49966_(), 2);
                        }
                    }
                }
            }
        }
    }
}
