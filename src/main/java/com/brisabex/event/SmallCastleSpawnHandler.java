package com.brisabex.event;

import com.brisabex.BrisaBex;
import com.brisabex.world.structure.SmallCastlePlacer;
import com.brisabex.world.structure.SmallCastleStructure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Coloca a SmallCastle no login do player: uma vez perto do spawn mundial
 * e ao lado de vilas proximas, respeitando uma distancia minima entre
 * castelos. Os habitantes sao spawnados alguns ticks depois do placement.
 */
@Mod.EventBusSubscriber(modid = "brisabex")
public class SmallCastleSpawnHandler {

    /** Offset X do castelo em relacao ao centro da vila (positivo = leste). */
    private static final int CASTLE_OFFSET_FROM_VILLAGE = 80;

    /** Distancia minima entre centros de qualquer dois castelos. */
    private static final int MIN_DISTANCE_BETWEEN_CASTLES = 200;

    /** Delay em ticks (≈ 2 s) apos o placement antes de spawnar os habitantes. */
    private static final int SPAWN_DELAY_TICKS = 40;

    /** Contador regressivo; -1 = inativo. */
    private static int ticksUntilSpawn = -1;

    // ── Eventos de entrada de player ─────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled, so the placement logic never runs for client-side
        // entities.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel overworld = player.m_20194_()
                .m_129880_(Level.f_46428_);
        if (overworld == null) return;

        SmallCastleSavedData data = SmallCastleSavedData.getOrCreate(overworld);

        // 1. Castelo de spawn mundial (apenas 1 vez por save)
        if (!data.isSpawnCastlePlaced()) {
            // The flag is set only after a successful placement, so a failed height read is
            // retried on every login until it works.
            placeSpawnCastle(overworld, data);
        }

        // 2. Castelos de aldeia (se houver vila proxima)
        placeVillageCastles(overworld, player, data);

        // 3. Habitantes pendentes de um save anterior (o contador nao sobrevive ao reinicio)
        if (ticksUntilSpawn < 0 && !data.getPendingSpawns().isEmpty()) ticksUntilSpawn = SPAWN_DELAY_TICKS;
    }

    // ── Tick do servidor — spawn com delay ───────────────────────────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The countdown advances once per server tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        if (ticksUntilSpawn < 0) return;

        // After being set to 40, the counter takes 40 ticks to reach zero, so spawning runs on the
        // 41st tick.
        if (ticksUntilSpawn > 0) {
            ticksUntilSpawn--;
            return;
        }
        // The counter is reset before the level lookup. If the overworld is missing, the pending
        // spawns stay saved until a later login restarts the countdown.
        ticksUntilSpawn = -1;

        ServerLevel overworld = event.getServer().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        SmallCastleSavedData data = SmallCastleSavedData.getOrCreate(overworld);
        // All pending origins are handled in one pass and then cleared together.
        List<BlockPos> pending = new ArrayList<>(data.getPendingSpawns());
        if (pending.isEmpty()) return;

        for (BlockPos origin : pending) {
            // Chunk coordinates use an arithmetic shift, which floors. For example, X = -250 gives
            // chunk -16, while -250 / 16 would give -15.
            overworld.m_6325_(origin.m_123341_() >> 4, origin.m_123343_() >> 4); // assegura carregamento
            BrisaBex.LOGGER.info("[BrisaBex] Spawning habitantes do castelo em {}", origin);
            SmallCastleStructure.spawnInhabitants(overworld, origin,
                    RandomSource.m_216327_());
        }
        data.clearPendingSpawns();
        data.m_77762_();
    }

    // ── Placement do spawn mundial ────────────────────────────────────────────

    private static void placeSpawnCastle(ServerLevel overworld, SmallCastleSavedData data) {
        BlockPos spawnPos = overworld.m_220360_(); // WorldSpawn definido no save

        // Example: with the spawn at (0, y, 0), the target is (-250, 0) and the origin is (-275,
        // surfaceY, -24).
        int targetX = spawnPos.m_123341_() - 250; // 250 blocos a oeste do spawn
        int targetZ = spawnPos.m_123343_();

        // Garante que o chunk esta carregado antes de consultar altura
        overworld.m_6325_(targetX >> 4, targetZ >> 4);

        int surfaceY = overworld.m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                targetX, targetZ);

        // Se getHeight retornar o chao inferior do mundo, adia para o proximo login.
        if (surfaceY <= overworld.m_141937_()) {
            BrisaBex.LOGGER.warn("[BrisaBex] SmallCastle spawn: getHeight() invalido em X={} Z={}, "
                    + "tentara no proximo login.", targetX, targetZ);
            // Nothing is stored on failure, so no placement or pending spawn is recorded.
            return;
        }

        // Base = superficie (Y exata).
        BlockPos origin = new BlockPos(targetX - 25, surfaceY, targetZ - 24);
        BrisaBex.LOGGER.info("[BrisaBex] Spawning SmallCastle (spawn) em {}", origin);
        SmallCastlePlacer.place(overworld, origin);

        data.setSpawnCastlePlaced(true);
        data.addPlacement(origin);
        data.addPendingSpawn(origin);
        data.m_77762_();

        // A new placement restarts the delay. Every pending origin is spawned in the same later
        // pass.
        ticksUntilSpawn = SPAWN_DELAY_TICKS;
    }

    // ── Placement dos castelos de aldeia ─────────────────────────────────────

    private static void placeVillageCastles(ServerLevel level, ServerPlayer player,
                                             SmallCastleSavedData data) {

        // IDs das estruturas de vila vanilla
        String[] villageIds = {
                "village_plains", "village_savanna", "village_snowy",
                "village_taiga", "village_desert"
        };

        // The delay and save are touched only when this login actually placed a castle.
        boolean anyNew = false;
        for (String villageId : villageIds) {
            Structure structure =
                    level.m_9598_()
                    .m_175515_(Registries.f_256944_)
                    .m_7745_(new ResourceLocation("minecraft", villageId));
            if (structure == null) continue;

            level.m_9598_()
                    .m_175515_(Registries.f_256944_)
                    .m_263177_(structure);

            TagKey<Structure> villageTag = TagKey.m_203882_(
                    Registries.f_256944_,
                    new ResourceLocation("minecraft", "village"));

            // Vila mais proxima do jogador
            BlockPos villagePos = level.m_215011_(
                    villageTag,
                    player.m_20183_(), 100, false);

            if (villagePos == null) continue;

            // Castelo fica 80 blocos a leste do centro da vila
            int castleX = villagePos.m_123341_() + CASTLE_OFFSET_FROM_VILLAGE;
            int castleZ = villagePos.m_123343_();

            // The Y of 64 is fixed because the surface is read only after the proximity check.
            // This way, rejected candidates never load a chunk.
            BlockPos castleHint = new BlockPos(castleX, 64, castleZ);
            // The distance check covers every recorded placement, including the spawn castle.
            if (data.hasNearby(castleHint, MIN_DISTANCE_BETWEEN_CASTLES)) {
                continue; // ja existe castelo perto demais
            }

            // Garante que o chunk esta carregado
            level.m_6325_(castleX >> 4, castleZ >> 4);
            int surfaceY = level.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    castleX, castleZ);

            if (surfaceY <= level.m_141937_()) continue;

            // The same -25 / -24 shift used for the spawn castle is applied here, relative to the
            // target column.
            BlockPos origin = new BlockPos(castleX - 25, surfaceY, castleZ - 24);
            BrisaBex.LOGGER.info("[BrisaBex] Vila detectada, spawning SmallCastle em {}", origin);
            SmallCastlePlacer.place(level, origin);
            data.addPlacement(origin);
            data.addPendingSpawn(origin);
            anyNew = true;
            break; // maximo 1 castelo de aldeia por login
        }

        if (anyNew) {
            data.m_77762_();
            ticksUntilSpawn = SPAWN_DELAY_TICKS;
        }
    }
}
