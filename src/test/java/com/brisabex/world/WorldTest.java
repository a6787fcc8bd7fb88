/*
 * Posts login events on the Forge bus and runs console commands, then checks the results by
 * counting entities and blocks in boxes around known origins. Saved-data flags are cleared before
 * a login so placement runs again, and each test starts and ends with entities cleared and the
 * player at 0.5, 64, 0.5.
 */
package com.brisabex.world;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.entity.NNTEntities;
import com.brisabex.event.BoarHatSavedData;
import com.brisabex.event.SmallCastleSavedData;
import com.brisabex.worldgen.biome.FairyForestRegion;
import com.brisabex.worldgen.biome.NNTBiomes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import terrablender.api.Region;
import terrablender.api.Regions;

/** The mod's buildings, biome region and NPC lookup, as a login and the console make them. */
class WorldTest {

    @BeforeEach
    @AfterEach
    void emptyWorld() {
        Game.clearEntities();
        Game.player().m_6034_(0.5, 64, 0.5);
    }

    static ServerLevel level() {
        return Game.player().m_284548_();
    }

    /**
     * Counts entities of exactly this type in a cube reaching radius blocks out on every axis;
     * radius 2 around x 18 spans x 16 to 20.
     */
    static long count(EntityType<?> type, BlockPos around, int radius) {
        AABB box = new AABB(around.m_123341_() - radius, around.m_123342_() - radius, around.m_123343_() - radius,
                around.m_123341_() + radius, around.m_123342_() + radius, around.m_123343_() + radius);
        return level().m_6443_(Entity.class, box, e -> e.m_6095_() == type).size();
    }

    /**
     * Counts positions whose state fails m_60795_ in a size-sided cube with from as its lowest
     * corner; size 30 visits 27,000 positions.
     */
    static int solidBlocks(BlockPos from, int size) {
        int n = 0;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = 0; z < size; z++) if (!level().m_8055_(from.m_7918_(x, y, z)).m_60795_()) n++;
            }
        }
        return n;
    }

    /**
     * Lets every handler subscribed to the login event on the Forge bus run for the test player.
     */
    static void login() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(Game.player()));
    }

    @Test
    void boarHatIsBuiltAtTheFirstLoginWithMeliodasAndKing() {
        // Both flags hold before the test, so they are cleared below to make the next login build
        // again.
        BoarHatSavedData data = BoarHatSavedData.getOrCreate(level());
        assertTrue(data.isPlaced() && data.isKingSpawned());
        data.setPlaced(false);
        data.setKingSpawned(false);
        login();
        BlockPos origin = data.getOrigin();
        assertTrue(solidBlocks(origin.m_6630_(1), 30) > 100, "no Boar Hat at " + origin);
        // Exactly one also shows Meliodas was not spawned twice, and he must be within 2 blocks of
        // his spot.
        assertEquals(1, count(NNTEntities.MELIODAS.get(), origin.m_7918_(18, 1, 28), 2));
        assertEquals(1, count(NNTEntities.KING.get(), origin.m_7918_(18, 1, 4), 16));
        List<String> out = play("/nnt find boarhat");
        assertEquals("[chat] Boar Hat found!", out.get(0));
        // With the flags set again, a second login must add no king.
        login();
        assertEquals(1, count(NNTEntities.KING.get(), origin.m_7918_(18, 1, 4), 16), "placed again");
    }

    @Test
    void smallCastleOfTheLoginPathGetsItsInhabitantsFortyTicksLater() {
        SmallCastleSavedData data = SmallCastleSavedData.getOrCreate(level());
        // Clearing the flag and the queued spawns makes the login place a fresh castle with
        // nothing pending.
        data.setSpawnCastlePlaced(false);
        data.clearPendingSpawns();
        login();
        BlockPos origin = data.getSpawnCastleOrigin();
        assertTrue(solidBlocks(origin.m_6630_(1), 20) > 50, "no castle at " + origin);
        // After wait 40 no villager exists, and one more step brings them, so any change to the
        // spawn delay fails one of the two checks.
        play("wait 40");
        assertEquals(0, count(NNTEntities.COMMON_VILLAGER.get(), origin, 64));
        play("wait 1");
        long villagers = count(NNTEntities.COMMON_VILLAGER.get(), origin, 64);
        long guards = count(NNTEntities.VILLAGE_GUARD.get(), origin, 64);
        assertTrue(villagers >= 4 && villagers <= 6, "villagers: " + villagers);
        assertTrue(guards >= 2 && guards <= 4, "guards: " + guards);
    }

    @Test
    void placeStructureBuildsTheCastleWithItsPeopleAndTheSacredTree() {
        Game.player().m_6034_(1000.5, 64, 1000.5);
        List<String> out = play("/place structure brisabex:small_castle");
        // Placement is at the player's block, 1000, 64, 1000; the 60-block box below starts 24
        // blocks west and north of it.
        assertEquals("[chat] Generated structure \"brisabex:small_castle\" at 1000, 64, 1000", out.get(0));
        assertTrue(count(NNTEntities.COMMON_VILLAGER.get(), new BlockPos(1000, 64, 1000), 100) >= 4);
        assertTrue(solidBlocks(new BlockPos(976, 65, 976), 60) > 50);

        Game.player().m_6034_(3000.5, 64, 3000.5);
        // The box must be empty beforehand, so the later count of over 20 blocks comes from the
        // sacred tree alone.
        assertEquals(0, solidBlocks(new BlockPos(2895, 64, 2890), 40));
        out = play("/place structure brisabex:sacred_tree", "/place structure brisabex:atlantis");
        assertTrue(out.get(0).startsWith("[chat] Generated structure \"brisabex:sacred_tree\""), out::toString);
        assertTrue(solidBlocks(new BlockPos(2895, 64, 2890), 40) > 20);
        assertEquals("[chat] Failed to place structure brisabex:atlantis", out.get(1));
    }

    @Test
    void fairyForestRegionIsRegisteredWithTerraBlender() {
        Game.play();
        Region region = Regions.get().stream().filter(r -> r instanceof FairyForestRegion).findFirst().orElseThrow();
        List<Object> biomes = new ArrayList<>();
        // The null registry works only if addBiomes never reads it; each pair's second value is
        // collected, in order of adding.
        region.addBiomes(null, p -> biomes.add(p.getSecond()));
        assertEquals(List.of(NNTBiomes.FAIRY_KING_FOREST), biomes);
    }

    @Test
    void npcLocationManagerFindsTheLoadedNpc() {
        assertNull(NpcLocationManager.findNpc(level(), "king"));
        play("/summon brisabex:king 10 64 10");
        Entity king = NpcLocationManager.findNpc(level(), "king");
        assertSame(NNTEntities.KING.get(), king.m_6095_());
        assertNull(NpcLocationManager.findNpc(level(), "arthur"));
        // The safe spot lies 2 blocks further along x than the king.
        assertEquals(king.m_20185_() + 2, NpcLocationManager.getSafePositionNear(king).f_82479_, 1e-9);
    }
}
