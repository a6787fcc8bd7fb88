/*
 * Two end-to-end checks of player data. First, data is kept across death and in the saved player
 * tag. Second, at login the client gets the race screen until a race is chosen, and after that a
 * synced copy of the server's stats and MP. clientStats reads the stats capability from
 * Minecraft.m_91087_().f_91074_ so it can be compared with the server side.
 */
package com.brisabex.capability;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.race.Race;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** P1 and P2: the player's data lives with the player, and reaches the client at login. */
class PlayerDataTest {

    static PlayerStats clientStats() {
        return Minecraft.m_91087_().f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).orElse(null);
    }

    @Test
    void dataSurvivesDeathAndIsSavedWithThePlayer() {
        Game.freshCharacter();
        // Sets one value in each capability: race, level, max MP, an active quest and an unlocked
        // ability, so each can be checked after respawn.
        play("/nnt race giant", "/nnt level 12", "/nnt mp 1800", "/nnt quest accept meliodas_01", "/nnt ability unlock gideon");
        ServerPlayer before = Game.player();
        List<String> out = play("/kill", "wait 1");
        assertTrue(out.contains("[server] Dev respawned"), out::toString);
        // The respawned player is a different object, so matching values show the data was carried
        // over to the new one.
        assertNotSame(before, Game.player());
        assertTrue(Game.player().m_6084_());
        assertSame(Race.GIANT, Game.stats().getRace());
        assertEquals(12, Game.stats().getLevel());
        assertTrue(Game.stats().hasAbility("gideon"));
        assertEquals(1800, Game.mp().getMaxMP());
        assertTrue(Game.quests().isActive("meliodas_01"));

        // A second ServerPlayer named Dev loads the tag written by m_20240_; its capabilities must
        // show the same level, ability, max MP and active quest.
        ServerPlayer loaded = new ServerPlayer(Main.server(), Game.player().m_284548_(), "Dev");
        loaded.m_20258_(Game.player().m_20240_(new CompoundTag()));
        PlayerStats stats = loaded.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).orElse(null);
        assertEquals(12, stats.getLevel());
        assertTrue(stats.hasAbility("gideon"));
        assertEquals(1800, loaded.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null).getMaxMP());
        assertTrue(loaded.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).orElse(null).isActive("meliodas_01"));
    }

    @Test
    void loginOpensRaceScreenUntilChosenAndSyncsAReturningPlayer() {
        Game.freshCharacter();
        Minecraft.m_91087_().m_91152_(null);
        assertTrue(Game.login().contains("[screen] open RaceSelectionScreen"));
        Minecraft.m_91087_().m_91152_(null);
        // Closing the screen is not enough: within 60 waits it opens again while no race is
        // chosen.
        assertTrue(play("wait 60").contains("[screen] open RaceSelectionScreen"));
        play("click Human", "click Confirm");

        // The level is changed only on the server. After login the client copy reads 33 and its
        // max MP matches, and the race screen stays shut because Human was confirmed.
        Game.stats().setLevel(33);
        List<String> out = Game.login();
        assertEquals(33, clientStats().getLevel());
        assertEquals(Game.mp().getMaxMP(), Minecraft.m_91087_().f_91074_.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null).getMaxMP());
        assertTrue(out.stream().noneMatch(l -> l.contains("RaceSelectionScreen")), out::toString);
    }
}
