/*
 * Drives the race selection screen with clicks and checks the race, MAG, max MP (server and
 * client), max health and the first chapter quest that the choice sets. A second SelectRacePacket
 * must change nothing.
 */
package com.brisabex.network;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.client.gui.RaceSelectionScreen;
import com.brisabex.network.packets.SelectRacePacket;
import com.brisabex.race.Race;
import com.brisabex.util.NNTConstants;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** P2/P3: the race is chosen once, on the race selection screen, which the reminder brings back once closed. */
class RaceSelectionTest {

    @Test
    void chosenRaceSetsStatsMpAndFirstChapterAndASecondChoiceIsIgnored() {
        Game.freshCharacter();
        Minecraft.m_91087_().m_91152_(null); // closed (Escape can't close it: the screen refuses)
        // Sixty ticks give the reminder time to open the screen again.
        play("wait 60");
        assertInstanceOf(RaceSelectionScreen.class, Minecraft.m_91087_().f_91080_);
        List<String> out = play("click Fairy", "wait 80", "click Confirm");
        assertTrue(out.contains("[chat] You are now a Fairy. Your destiny begins now!"), out::toString);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertSame(Race.FAIRY, Game.stats().getRace());
        assertEquals(Race.FAIRY.baseMag, Game.stats().getMag());
        assertEquals(Race.FAIRY.baseMagicPower, Game.mp().getMaxMP());
        // The client's MagicPower capability must hold the same max MP as the server.
        assertEquals(Race.FAIRY.baseMagicPower, Minecraft.m_91087_().f_91074_
                .getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null).getMaxMP());
        // Expected max health: 20 plus the fairy's base VIT passed through softCap with 40 and
        // 200.
        assertEquals(20 + NNTConstants.softCap(Race.FAIRY.baseVit, 40f, 200f), Game.player().m_21233_(), 1e-4); // a human's VIT would give more
        assertTrue(Game.quests().isActive("main_01_awakening"));

        // The second choice is ignored: race and max MP are unchanged.
        Game.send(new SelectRacePacket(Race.DEMON));
        assertSame(Race.FAIRY, Game.stats().getRace());
        assertEquals(Race.FAIRY.baseMagicPower, Game.mp().getMaxMP());
    }
}
