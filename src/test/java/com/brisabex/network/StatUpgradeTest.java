/*
 * Clicks the character sheet's + buttons and checks the stat rise, the TP left, the attack
 * attribute and the refusal text. Also checks the TP cost table of PlayerStats by stat value and
 * by level.
 */
package com.brisabex.network;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.capability.PlayerStats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** P4: the character sheet's + buttons spend TP on stats. */
class StatUpgradeTest {

    @Test
    void plusButtonSpendsTpRaisesTheStatAndIsRefusedWithoutTp() {
        Game.freshCharacter();
        // Seven TP pays for one 5-TP point and leaves 2, so the second +STR click is refused.
        play("/nnt race human", "/nnt level 1", "/nnt settp 7");
        Minecraft.m_91087_().m_91152_(null);
        double damage = Game.player().m_21133_(Attributes.f_22281_);
        List<String> out = play("key key.brisabex.character_sheet", "click +STR", "click +STR", "esc");
        assertEquals(11, Game.stats().getStr());
        assertEquals(2, Game.stats().getTp());
        assertTrue(Game.player().m_21133_(Attributes.f_22281_) > damage);
        assertTrue(out.contains("[chat] §c[NNT] TP insuficiente! Necessário: §e5 TP §c| Você tem: §e2 TP"), out::toString);
    }

    @Test
    void tpCostRisesByTierAndByLevel() {
        PlayerStats s = new PlayerStats();
        // Each pair is a stat value and its cost. The cost rises at 101, 301, 601 and 1001, and
        // each boundary is tested on both sides.
        int[][] costs = {{100, 5}, {101, 15}, {300, 15}, {301, 40}, {600, 40}, {601, 100}, {1000, 100}, {1001, 300}};
        for (int[] c : costs) assertEquals(c[1], s.getTpCostForStat(c[0]), "stat " + c[0]);
        s.setLevel(149);
        // At level 149 the cost of the first tier rises from 5 to 7.
        assertEquals(7, s.getTpCostForStat(1));
        play("/nnt race human");
        Minecraft.m_91087_().m_91152_(null);
        play("/nnt level 100", "/nnt stat agi 301", "/nnt settp 100", "key key.brisabex.character_sheet", "click +AGI", "esc");
        assertEquals(302, Game.stats().getAgi());
        // Raising AGI from 301 at level 100 took 42 of the 100 TP, leaving 58.
        assertEquals(58, Game.stats().getTp());
    }
}
