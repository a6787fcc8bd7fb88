/*
 * Transforms a demon with key G or with TransformPacket. Checks the MP cost, the aura particles on
 * the client, the drain against regeneration, the automatic end at zero MP, and the refusals for
 * cooldown, another race's form and too little MP.
 */
package com.brisabex.transformation;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.client.ClientInputHandler;
import com.brisabex.network.packets.TransformPacket;
import com.brisabex.util.NNTConstants;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** P7 and P13: key G transforms (MP cost, drain, end) and the aura reaches the client as particles. */
class TransformationTest {

    private static void demon() throws Exception {
        Game.freshCharacter();
        play("/nnt race demon");
        Minecraft.m_91087_().m_91152_(null);
        // Both the server's toggle tracker and the client's static last toggle time are reset, so
        // neither throttle blocks the first toggle.
        TransformationManager.clearToggleTracker(Game.player().m_20148_());
        // The client allows one G toggle per 2 s of wall-clock time; no real time passes between test lines.
        var last = ClientInputHandler.class.getDeclaredField("lastTransformToggleMs");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    void keyGTransformsForMpShowsTheAuraAndEndsWhenMpRunsOut() throws Exception {
        demon();
        int mp = Game.mp().getCurrentMP();
        // The particle count is taken first, so only particles added after the key press are
        // searched.
        int particles = Minecraft.m_91087_().particleEngine.added.size();
        List<String> out = play("key key.brisabex.transform", "wait 2");
        assertTrue(out.contains("[chat] Transformed into Demon Mark!"), out::toString);
        assertEquals("demon_mark", Game.stats().getCurrentTransformation());
        // Transforming costs 500 MP.
        assertEquals(mp - 500, Game.mp().getCurrentMP());
        List<String> added = Minecraft.m_91087_().particleEngine.added;
        assertTrue(added.subList(particles, added.size()).contains("brisabex:demon_transformation"));

        Game.mp().setCurrentMP(1000);
        play("wait 40"); // drains 1.5 MP a second (3 in two), regenerates 2 + the SPI and MAG bonuses a second
        // Each softCap result is truncated to an int before adding. Over two seconds the drain
        // takes 3 and regeneration adds twice the per-second sum.
        assertEquals(1000 - 3 + 2 * (2 + (int) NNTConstants.softCap(12, 80, 150) + (int) NNTConstants.softCap(14, 40, 200)), Game.mp().getCurrentMP());
        Game.mp().setCurrentMP(0);
        // Within 20 ticks at zero MP the form ends with the MP message.
        out = play("wait 20");
        assertTrue(out.contains("[chat] Not enough Magic Power!"), out::toString);
        assertFalse(Game.stats().isTransformed());
    }

    @Test
    void transformIsRefusedOnCooldownForAnotherRaceAndWithoutMp() throws Exception {
        demon();
        Game.send(new TransformPacket("demon_mark"));
        // A return sent right after transforming is ignored, so the player stays transformed until
        // the 40-tick wait.
        Game.send(new TransformPacket("none"));
        assertTrue(Game.stats().isTransformed());
        play("wait 40");
        assertTrue(Game.send(new TransformPacket("none")).contains("[chat] Returned to base form."));
        play("wait 40");
        // A demon asking for true_fairy stays in base form.
        Game.send(new TransformPacket("true_fairy"));
        assertFalse(Game.stats().isTransformed());
        play("wait 40");
        // 499 is one below the 500 cost, so the request is refused and no MP is taken.
        Game.mp().setCurrentMP(499);
        assertTrue(Game.send(new TransformPacket("demon_mark")).contains("[chat] Not enough Magic Power!"));
        assertFalse(Game.stats().isTransformed());
        assertEquals(499, Game.mp().getCurrentMP());
    }
}
