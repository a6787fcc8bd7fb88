/*
 * Unit tests of PlayerStats and MagicPower that run without the game. They cover the TP cost tiers
 * and how the cost rises with level, paying for a STR upgrade, power level and level bounds. They
 * also save both capabilities through their providers and load them back after roundTrip writes
 * and reads NBT bytes.
 */
package com.brisabex.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.race.Race;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.junit.jupiter.api.Test;

class PlayerStatsTest {

    @Test
    void tpCostRisesByTierAndByFiftyLevels() {
        PlayerStats stats = new PlayerStats();
        // Pairs of stat value and expected cost at level 1, taken at both ends of each tier. Up to
        // 100 costs 5, 101 to 300 costs 15, 301 to 600 costs 40, 601 to 1000 costs 100, and above
        // 1000 costs 300.
        int[][] tiers = {{100, 5}, {101, 15}, {300, 15}, {301, 40}, {600, 40}, {601, 100}, {1000, 100}, {1001, 300}};
        for (int[] t : tiers) assertEquals(t[1], stats.getTpCostForStat(t[0]), "stat " + t[0]);
        // At level 49 the cost for stat 10 is still the base 5; at level 100 it is 7, two more.
        stats.setLevel(49);
        assertEquals(5, stats.getTpCostForStat(10));
        stats.setLevel(100);
        assertEquals(7, stats.getTpCostForStat(10));
    }

    @Test
    void upgradeSpendsTheTierCostAndIsRefusedWithoutEnoughTp() {
        PlayerStats stats = new PlayerStats();
        stats.addTp(4);
        // 4 TP is below the cost of 5 at STR 10, so the upgrade fails and neither STR nor TP
        // changes. After adding 6, the 10 TP pays 5, leaving 5 TP and STR 11.
        assertFalse(stats.upgradeStrBalanced());
        assertEquals(10, stats.getStr());
        assertEquals(4, stats.getTp());

        stats.addTp(6);
        assertTrue(stats.upgradeStrBalanced());
        assertEquals(11, stats.getStr());
        assertEquals(5, stats.getTp());
        // Taking away more TP than is held stops at 0 rather than going negative.
        stats.addTp(-100);
        assertEquals(0, stats.getTp());
    }

    @Test
    void powerLevelFollowsStatsAndLevelWithinTheLevelCap() {
        PlayerStats stats = new PlayerStats();
        // Human: 10 in every stat, weights 1.5+1.2+1.3+2.0+1.1+1.4 = 8.5
        assertEquals(85, stats.getPowerLevel());
        stats.setLevel(51);
        // Level 51 doubles a level-1 human's power level, from 85 to 170.
        assertEquals(170, stats.getPowerLevel());
        // Level is clamped to the range 1 to 1000: 5000 becomes 1000 and -3 becomes 1.
        stats.setLevel(5000);
        assertEquals(1000, stats.getLevel());
        stats.setLevel(-3);
        assertEquals(1, stats.getLevel());

        // Choosing a race marks it selected and sets STR to that race's base value.
        stats.setRace(Race.GIANT);
        assertTrue(stats.isRaceSelected());
        assertEquals(Race.GIANT.baseStr, stats.getStr());
    }

    @Test
    void playerDataSurvivesSaveAndLoadThroughTheProviders() throws IOException {
        PlayerStatsProvider statsProvider = new PlayerStatsProvider();
        MagicPowerProvider mpProvider = new MagicPowerProvider();
        PlayerStats stats = statsProvider.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).orElse(null);
        MagicPower mp = mpProvider.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null);
        // Each provider answers only for its own capability; the stats provider offers no
        // MagicPower.
        assertFalse(statsProvider.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).isPresent());

        stats.setRace(Race.DEMON);
        stats.setLevel(42);
        stats.addTp(77);
        stats.unlockAbility("dark_nebula");
        stats.setCommandment("love");
        mp.setMaxMP(2500);
        mp.setCurrentMP(1234);
        // Suppressed at 0.25, the loaded MP later shows 625 visible, which equals 2500 × 0.25, so
        // the factor survives the save along with max and current MP.
        mp.setSuppressed(true, 0.25f);

        PlayerStatsProvider statsLoaded = new PlayerStatsProvider();
        MagicPowerProvider mpLoaded = new MagicPowerProvider();
        // Each provider's tag is serialized to bytes and parsed before loading into new providers,
        // so nothing is shared by reference.
        statsLoaded.deserializeNBT(roundTrip(statsProvider.serializeNBT()));
        mpLoaded.deserializeNBT(roundTrip(mpProvider.serializeNBT()));

        PlayerStats s = statsLoaded.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).orElse(null);
        assertSame(Race.DEMON, s.getRace());
        assertTrue(s.isRaceSelected());
        assertEquals(42, s.getLevel());
        assertEquals(77, s.getTp());
        assertEquals(stats.getPowerLevel(), s.getPowerLevel());
        assertEquals(List.of("dark_nebula"), s.getUnlockedAbilities());
        assertEquals("love", s.getCommandment());
        MagicPower m = mpLoaded.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null);
        assertEquals(2500, m.getMaxMP());
        assertEquals(1234, m.getCurrentMP());
        assertEquals(625, m.getVisibleMP());
    }

    /** Through the gzip NBT format, as the player file is written and read. */
    private static CompoundTag roundTrip(CompoundTag tag) throws IOException {
        // The bytes stay in memory; no file is written.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        NbtIo.m_128947_(tag, out);
        return NbtIo.m_128939_(new ByteArrayInputStream(out.toByteArray()));
    }
}
