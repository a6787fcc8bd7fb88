/*
 * Kills deer with scripted attacks and measures the TP each kill adds. Checks that XP raises the
 * level with a title, more max MP and a client copy of the level, that repeated kills pay a
 * shrinking share that recovers after waits, and that the level stays at 1000.
 */
package com.brisabex.event;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.ui.TitleManager;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** P5: kills give XP and TP (less when farmed), and XP gives levels. */
class CombatProgressionTest {

    /** Summons a deer (10 HP), kills it, and returns the TP it gave. */
    private static int tpForKill() {
        int before = Game.stats().getTp();
        play("/summon brisabex:deer 3 64 0", "attack deer", "attack deer", "attack deer");
        return Game.stats().getTp() - before;
    }

    /**
     * Resets the character, the entities and TitleManager's record for the player. It then makes a
     * demon at the given level with STR 2000 so three attacks kill a deer, and runs /nnt
     * clearexploit so the first kill pays in full.
     */
    private static void strongDemon(int level) {
        Game.freshCharacter();
        Game.clearEntities();
        TitleManager.clearPlayer(Game.player().m_20148_());
        play("/nnt race demon", "/nnt level " + level, "/nnt stat str 2000", "/nnt clearexploit", "wait 20");
    }

    @Test
    void aKillGivesXpTpAndLevelsWithTitleAndSync() {
        strongDemon(1);
        Game.stats().addExperience(138); // 58 + 82 XP take level 1 to 3
        int maxMp = Game.mp().getMaxMP();
        List<String> out = play("/summon brisabex:deer 3 64 0", "attack deer", "attack deer", "attack deer");
        assertEquals(3, Game.stats().getLevel());
        assertTrue(out.contains("[title] ▲  NÍVEL 3"), out::toString);
        assertTrue(Game.stats().getTp() > 0);
        assertTrue(Game.mp().getMaxMP() > maxMp);
        // The client player's capability must also read level 3, so the new level reached the
        // client.
        assertEquals(3, Minecraft.m_91087_().f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).orElse(null).getLevel());
        Game.clearEntities();
    }

    @Test
    void farmedKillsPayLessAndTheLevelStopsAt1000() {
        strongDemon(500);
        int full = tpForKill();
        // A second kill right away pays half, truncated: a full 41 TP gives 20.
        assertEquals((int) (full * 0.5f), tpForKill());
        play("wait 60");
        // After 60 ticks the third kill pays 90%.
        assertEquals((int) (full * 0.9f), tpForKill());
        // Kills four to fifteen. After a 300-tick wait the next kill still pays only 80%.
        for (int i = 4; i <= 15; i++) tpForKill();
        play("wait 300");
        assertEquals((int) (full * 0.8f), tpForKill());

        play("/nnt level 1000");
        // Forty million XP at level 1000, then a kill: the level must not pass 1000.
        Game.stats().addExperience(40_000_000);
        tpForKill();
        assertEquals(1000, Game.stats().getLevel());
        Game.clearEntities();
    }
}
