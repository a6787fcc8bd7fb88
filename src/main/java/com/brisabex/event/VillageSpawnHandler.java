/*
 * Queues each newly generated chunk as it loads, then at the end of that level's next server tick
 * spawns extra villagers and guards into queued chunks that already hold Villager entities. The
 * static pending list is the only link between the two handlers. onChunkLoad records the level,
 * the chunk's corner and a centre point, and onLevelTick takes out the entries for its own level
 * before spawning. Chunks that are not newly generated are never queued.
 */
package com.brisabex.event;

import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.villager.CommonVillagerEntity;
import com.brisabex.entity.villager.VillageGuardEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens for new chunk loads and spawns villagers + guards in chunks that already contain villagers.
 */
@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillageSpawnHandler {

    /**
     * level lets onLevelTick pick only entries for the level being ticked. min anchors the
     * 16-block search box, and center is the origin for spawn offsets.
     */
    private record PendingChunk(ServerLevel level, BlockPos min, BlockPos center) {}
    private static final List<PendingChunk> pending = new ArrayList<>();

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;
        // A chunk read back from save queues nothing; only freshly generated chunks do.
        if (!event.isNewChunk()) return;
        
        BlockPos min = chunk.m_7697_().m_45615_();
        BlockPos center = chunk.m_7697_().m_151394_(64);
        pending.add(new PendingChunk(serverLevel, min, center));
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase runs, so the queue is checked once per tick per level.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverLevel)) return;
        if (pending.isEmpty()) return;

        // Take only chunks for this level
        List<PendingChunk> toProcess = pending.stream()
                .filter(p -> p.level() == serverLevel).toList();
        // Entries for other levels stay queued until those levels tick.
        pending.removeAll(toProcess);

        Random random = new Random();
        for (PendingChunk p : toProcess) {
            // The box spans min to min+15 on x and z, covering 16 blocks, and the level's full
            // range between m_141937_ and m_151558_ on y.
            AABB area = new AABB(
                    p.min().m_123341_(), serverLevel.m_141937_(), p.min().m_123343_(),
                    p.min().m_123341_() + 15, serverLevel.m_151558_(), p.min().m_123343_() + 15
            );
            
            // Bir az villager tapılarsa yerli kənd kimi say
            List<Villager> villagers = serverLevel.m_45976_(Villager.class, area);
            // A chunk with no Villager is dropped from the queue for good and never checked again.
            if (villagers.isEmpty()) continue;

            // nextInt(3) gives 0 to 2, so 2 to 4 villagers spawn; the guards below number 1 or 2.
            int vCount = 2 + random.nextInt(3);
            for (int i = 0; i < vCount; i++) {
                CommonVillagerEntity villager = NNTEntities.COMMON_VILLAGER.get().m_20615_(serverLevel);
                // A null from m_20615_ skips that villager without retrying, so fewer than vCount
                // may spawn.
                if (villager != null) {
                    // Offsets of nextInt(16)-8 range from -8 to 7 blocks on x and z around center.
                    // The y coordinate then comes from the MOTION_BLOCKING_NO_LEAVES heightmap at
                    // that column.
                    BlockPos spawnPos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
                            p.center().m_7918_(random.nextInt(16)-8, 0, random.nextInt(16)-8));
                    villager.m_20035_(spawnPos, 0.0F, 0.0F);
                    villager.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), 
                            MobSpawnType.STRUCTURE, null, null);
                    serverLevel.m_7967_(villager);
                }
            }

            int gCount = 1 + random.nextInt(2);
            for (int i = 0; i < gCount; i++) {
                // Guards follow the same create, place, initialise and add order as villagers, so
                // each is positioned before it is added to the level.
                VillageGuardEntity guard = NNTEntities.VILLAGE_GUARD.get().m_20615_(serverLevel);
                if (guard != null) {
                    BlockPos spawnPos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
                            p.center().m_7918_(random.nextInt(16)-8, 0, random.nextInt(16)-8));
                    guard.m_20035_(spawnPos, 0.0F, 0.0F);
                    guard.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos), 
                            MobSpawnType.STRUCTURE, null, null);
                    serverLevel.m_7967_(guard);
                }
            }
        }
    }
}
