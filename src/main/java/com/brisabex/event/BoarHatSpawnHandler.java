package com.brisabex.event;

import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.npc.KingNPC;
import com.brisabex.entity.npc.MeliodasNPC;
import com.brisabex.world.structure.BoarHatStructure;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs on every login and redoes only the steps whose flags are still false in BoarHatSavedData.
 */
@Mod.EventBusSubscriber(modid = "brisabex")
public class BoarHatSpawnHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        BoarHatSavedData savedData = BoarHatSavedData.getOrCreate(overworld);

        // ── 1. Estrutura: roda UMA vez ───────────────────────────────────────
        if (!savedData.isPlaced()) {
            // The target is the point from m_220360_ moved +250 on X, with Z unchanged.
            BlockPos spawnPos = overworld.m_220360_();

            // Offset por coordenadas FIXAS — nunca use getOrigin() antes de setOrigin()!
            int targetX = spawnPos.m_123341_() + 250;
            int targetZ = spawnPos.m_123343_();

            // ── Valida e ajusta posição para garantir terra firme
            BlockPos validPos = findSolidLand(overworld, targetX, targetZ, 200);
            // Nothing is saved on failure, so the whole search repeats on the next login.
            if (validPos == null) {
                System.err.println("[BrisaBex] AVISO: Não foi possível encontrar terra firme para a Boar Hat em raio de 200 blocos de X=" + targetX + " Z=" + targetZ + ". Tentará no próximo login.");
                return;
            }

            // Example: a found point at X 1268, Z -40 gives an origin at X 1250, Z -56. Y is not
            // offset, so the origin sits at surface height.
            int surfaceY = validPos.m_123342_();
            int finalX = validPos.m_123341_();
            int finalZ = validPos.m_123343_();

            // Posiciona a estrutura em relação ao ponto ajustado.
            // origin.X + 18 = finalX → origin.X = finalX - 18
            // origin.Z + 16 = finalZ → origin.Z = finalZ - 16
            BlockPos origin = new BlockPos(
                    finalX - 18,
                    surfaceY,
                    finalZ - 16
            );

            BoarHatStructure.place(overworld, origin);

            // Meliodas é posicionado em relação à origem da estrutura
            // Spawna Meliodas IMEDIATAMENTE
            spawnMeliodas(overworld, origin);

            // The origin is saved together with the placed flag, so the King step reads the real
            // origin and not 0,0,0.
            savedData.setPlaced(true);
            savedData.setOrigin(origin);
            savedData.m_77762_();
        }

        // ── 2. King: retry independente a cada login até spawnar ────────────
        if (!savedData.isKingSpawned()) {
            // This is reached only after the structure step has succeeded, on this login or an
            // earlier one, because a failed search returns before here.
            BlockPos origin = savedData.getOrigin();

            // King fica em origin + (18, 1, 4)
            BlockPos kingPos = origin.m_7918_(18, 1, 4);

            // >> 4 turns block coordinates into chunk coordinates and rounds down for negatives.
            // For example, X 1268 gives 79 and Z -40 gives -3.
            overworld.m_6325_(kingPos.m_123341_() >> 4, kingPos.m_123343_() >> 4);
            int kingY = overworld.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    kingPos.m_123341_(), kingPos.m_123343_()
            );

            // Se Y ainda for inválido, o chunk não carregou ainda:
            // não marque como spawnado, o próximo login tentará de novo.
            if (kingY <= overworld.m_141937_()) {
                System.err.println("[BrisaBex] AVISO: Y inválido para King. Tentará no próximo login.");
                return;
            }

            // Only X and Z come from the offset. Y is replaced by the heightmap value, so the +1
            // in the offset has no effect.
            kingPos = new BlockPos(kingPos.m_123341_(), kingY, kingPos.m_123343_());
            spawnKing(overworld, kingPos);

            // The flag is set only after a valid height is found, so a failed height check repeats
            // on later logins.
            savedData.setKingSpawned(true);
            savedData.m_77762_();
        }
    }

    /**
     * Procura terra firme (bloco sólido sem fluido embaixo, sem fluido na superfície).
     * Tenta a posição inicial, depois procura em anéis crescentes.
     * Retorna null se não encontrar uma posição válida.
     */
    private static BlockPos findSolidLand(ServerLevel level, int startX, int startZ, int maxRadius) {
        // Tenta a posição inicial primeiro
        BlockPos initial = checkLandAt(level, startX, startZ);
        if (initial != null) return initial;

        // Procura em anéis crescentes a partir do centro
        for (int radius = 8; radius <= maxRadius; radius += 8) {
            // Ring search on an 8-block grid, with the radius growing from 8 to maxRadius in steps
            // of 8. Only edge points are tested. Radius 8 gives 8 points, and a radius of 200
            // gives up to 2600 points when nothing is found.
            for (int dx = -radius; dx <= radius; dx += 8) {
                for (int dz = -radius; dz <= radius; dz += 8) {
                    // Pula o interior (já checamos antes)
                    if (Math.abs(dx) < radius && Math.abs(dz) < radius) continue;

                    BlockPos candidate = checkLandAt(level, startX + dx, startZ + dz);
                    if (candidate != null) return candidate;
                }
            }
        }

        return null;
    }

    /**
     * Verifica se uma posição tem terra firme:
     * - Bloco embaixo sólido e sem fluido
     * - Sem fluido na superfície
     * Retorna a BlockPos se válida, null caso contrário.
     */
    private static BlockPos checkLandAt(ServerLevel level, int x, int z) {
        // Carrega o chunk
        level.m_6325_(x >> 4, z >> 4);

        // Obtém a altura da superfície
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        // Verifica se a posição é válida
        if (y <= level.m_141937_()) return null;

        // Verifica o bloco embaixo
        BlockPos surfacePos = new BlockPos(x, y - 1, z);
        // The block at y - 1 is the ground being tested, and y is the standing level that gets
        // returned.
        BlockState blockState = level.m_8055_(surfacePos);
        FluidState fluidState = level.m_6425_(surfacePos);

        // Não pode haver fluido embaixo
        boolean noFluidBelow = fluidState.m_76178_();
        if (!noFluidBelow) return null;

        // Verifica se o bloco embaixo é sólido (terra/pedra/areia)
        boolean hasSolidBelow = blockState.m_280296_();
        if (!hasSolidBelow) return null;

        // Verifica se não há fluido na superfície (precisa ser terra seca para spawnar)
        BlockPos abovePos = new BlockPos(x, y, z);
        FluidState aboveFluidState = level.m_6425_(abovePos);
        boolean noSurfaceWater = aboveFluidState.m_76178_();
        if (!noSurfaceWater) return null;

        // Encontrou terra firme!
        return new BlockPos(x, y, z);
    }

    // ── Spawners ─────────────────────────────────────────────────────────────

    private static void spawnMeliodas(ServerLevel level, BlockPos structureOrigin) {
        // Posição relativa à origem da estrutura
        BlockPos spawnPos = structureOrigin.m_7918_(18, 1, 28);

        // Meliodas goes at origin + (18, 1, 28), centred on the block by +0.5 on X and Z.
        MeliodasNPC meliodas = NNTEntities.MELIODAS.get().m_20615_(level);
        // A failed creation is only logged, and the caller still marks the structure as placed.
        if (meliodas == null) {
            System.err.println("[BrisaBex] Falha ao criar MeliodasNPC!");
            return;
        }
        // Vira para norte
        meliodas.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 180.0f, 0.0f);
        level.m_7967_(meliodas);
    }

    private static void spawnKing(ServerLevel level, BlockPos spawnPos) {
        KingNPC king = NNTEntities.KING.get().m_20615_(level);
        if (king == null) {
            System.err.println("[BrisaBex] Falha ao criar KingNPC!");
            return;
        }
        // Centred by +0.5 on X and Z, with yaw 0, the opposite facing to Meliodas' 180.
        king.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                0.0f, 0.0f
        );
        level.m_7967_(king);
    }
}
