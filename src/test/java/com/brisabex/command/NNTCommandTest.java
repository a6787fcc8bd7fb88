/*
 * Checks the `/nnt` admin command and the `/nntme` player command by typing them as the OP 4
 * player and comparing the chat lines they print. Each test sets the values it depends on, such as
 * level, TP or race, before reading the output, because the character is shared between tests. The
 * last test lowers the permission level to show which of the two commands still answers, and
 * restores it in a `finally` block.
 */
package com.brisabex.command;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.capability.PlayerStats;
import com.brisabex.race.Race;
import com.brisabex.worldgen.biome.NNTBiomes;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** The /nnt and /nntme commands, typed in the console as the player (OP 4) types them. */
class NNTCommandTest {

    @Test
    void levelTpAndMpAreSet() {
        // Setting a known level and TP first makes the next messages exact: level 1 → 10, and 20 +
        // 30 = 50 TP.
        play("/nnt level 1", "/nnt settp 20");
        List<String> out = play("/nnt level 10", "/nnt tp 30", "/nnt mp 500");
        assertTrue(out.contains("[chat] Level: 1 → 10"), out::toString);
        assertTrue(out.contains("[chat] Added 30 TP. Total: 50 TP."), out::toString);
        assertEquals(10, Game.stats().getLevel());
        assertEquals(50, Game.stats().getTp());
        // `/nnt mp` sets the maximum MP, not only the current value.
        assertEquals(500, Game.mp().getMaxMP());
        // Level 0 is refused by the argument's lower bound of 1 before the command runs.
        assertTrue(play("/nnt level 0").get(0).startsWith("[chat] Integer must not be less than 1"));
    }

    @Test
    void raceAndStatsChangeAndUnknownOnesAreRefused() {
        play("/nnt race demon");
        PlayerStats stats = Game.stats();
        assertSame(Race.DEMON, stats.getRace());
        play("/nnt stat str 99");
        assertEquals(99, stats.getStr());
        // `resetstats` puts STR back to the current race's base value, so after `stat str 99` it
        // returns to the demon's base.
        play("/nnt resetstats");
        assertEquals(Race.DEMON.baseStr, stats.getStr());

        // An unknown race and an unknown stat are each refused with a line listing the valid
        // names, and the race stays demon.
        List<String> out = play("/nnt race dragon", "/nnt stat luck 5");
        assertEquals("[chat] Unknown race: dragon. Valid races: human, demon, fairy, giant, goddess, vampire, angel.", out.get(0));
        assertEquals("[chat] Unknown stat: luck. Valid stats: str, agi, vit, mag, end, spi.", out.get(1));
        assertSame(Race.DEMON, stats.getRace());
    }

    @Test
    void abilityIsUnlockedOnceAndListed() {
        // A second unlock of the same ability is refused with a message naming the player, Dev.
        List<String> out = play("/nnt ability unlock hellblaze", "/nnt ability unlock hellblaze", "/nnt ability list");
        assertEquals("[chat] Ability unlocked: hellblaze", out.get(0));
        assertEquals("[chat] Dev already has the ability hellblaze.", out.get(1));
        assertTrue(out.contains("[chat]   §ehellblaze"), out::toString);
        assertTrue(Game.stats().hasAbility("hellblaze"));
    }

    @Test
    void informationCommandsPrintTheirTables() {
        // Giant at level 100 fixes the values in the tables below: the 150050 XP needed at this
        // level, base STR 20 and AGI 6, and a cost of 7 TP per point at those values.
        play("/nnt race giant", "/nnt level 100");
        List<String> out = play("/nnt status", "/nnt races", "/nnt xpcurve", "/nnt tpcost Dev", "/nnt info", "/nnt clearexploit");
        assertTrue(out.contains("[chat] Level: 100 | TP: " + Game.stats().getTp() + " | XP: 0 / 150050"), out::toString);
        assertTrue(out.contains("[chat] §egiant§r Gigante [Força (STR)] MP 1500 | STR 20 AGI 6 VIT 20 MAG 10 END 18 SPI 6"), out::toString);
        assertTrue(out.contains("[chat] [mid] Level 100 → 150050 XP"), out::toString);
        assertTrue(out.contains("[chat] STR 20: 7 TP | AGI 6: 7 TP"), out::toString);
        assertTrue(out.contains("[chat] Player commands: /nntme status | info | races | xpcurve | tpcost | abilities | quests"), out::toString);
        // The expected line ends with a space, and the comparison is exact.
        assertTrue(out.contains("[chat] Anti-farm kill tracker cleared. "), out::toString);
    }

    @Test
    void questIsAcceptedListedAndCompletedWithItsReward() {
        // TP starts at 0 so the quest reward can be read directly: the 40 TP asserted at the end.
        play("/nnt settp 0");
        // A second accept and a second complete are both refused; by the second complete the quest
        // is no longer active.
        List<String> out = play("/nnt quest accept meliodas_01", "/nnt quest accept meliodas_01", "/nnt quest list",
                "/nnt quest complete meliodas_01", "/nnt quest complete meliodas_01");
        assertEquals("[chat] Quest meliodas_01 accepted.", out.get(0));
        assertTrue(out.get(1).startsWith("[chat] Could not accept quest meliodas_01"), out::toString);
        assertTrue(out.contains("[chat] §emeliodas_01§r: 0/3"), out::toString);
        assertTrue(out.contains("[chat] No active quest with id meliodas_01."), out::toString);
        assertTrue(Game.quests().isCompleted("meliodas_01"));
        assertEquals(40, Game.stats().getTp());
    }

    @Test
    void findShowsTheBoarHatPlacedAtLoginAndTheFairyForestAndRefusesUnknownNames() {
        List<String> out = play("/nnt find boarhat", "/nnt find fairy_forest", "/nnt find atlantis");
        assertEquals("[chat] Boar Hat found!", out.get(0));
        // `found > 0` also proves the forest line comes after the boar hat line; the coordinates
        // are read from the line that follows it.
        int found = out.indexOf("[chat] Fairy King's Forest found!");
        Matcher coords = Pattern.compile("\\[chat] X: (-?\\d+) Z: (-?\\d+) \\((\\d+) blocks away\\)").matcher(out.get(found + 1));
        assertTrue(found > 0 && coords.matches(), out::toString);
        // Y 64 is used only to ask the biome at the reported X and Z.
        BlockPos at = new BlockPos(Integer.parseInt(coords.group(1)), 64, Integer.parseInt(coords.group(2)));
        assertTrue(Game.player().m_284548_().biome(at).m_203565_(NNTBiomes.FAIRY_KING_FOREST), at::toString);
        // The reported distance must be at most 6400 blocks.
        assertTrue(Integer.parseInt(coords.group(3)) <= 6400, out::toString);
        assertTrue(out.contains("[chat] Unknown structure: atlantis."), out::toString);
    }

    @Test
    void nntNeedsOpTwoWhileNntmeDoesNot() {
        // At level 0, `/nnt` is not even known, while `/nntme tpcost` still prints its STR cost
        // line.
        Game.player().permissionLevel = 0;
        try {
            List<String> out = play("/nnt status", "/nntme tpcost");
            assertTrue(out.get(0).startsWith("[chat] Unknown command"), out::toString);
            assertFalse(out.get(1).contains("Unknown"), out::toString);
            assertTrue(out.stream().anyMatch(l -> l.startsWith("[chat] STR ")), out::toString);
        } finally {
            // Restored in `finally` so that a failed assertion does not leave later tests without
            // OP.
            Game.player().permissionLevel = 4;
        }
    }
}
