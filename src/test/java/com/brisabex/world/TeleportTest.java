/*
 * Drives one session through the king's Locate screen: picking the summoned Meliodas moves the
 * player beside him, a second pick straight after is refused for the cooldown, and after "wait
 * 200" the never-summoned Ban is reported as not found.
 */
package com.brisabex.world;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** P12: the NPC location screen teleports to a loaded Sin, with a cooldown; one not loaded is not found. */
class TeleportTest {

    @Test
    void locateScreenTeleportsThenWaitsAndReportsAMissingNpc() {
        Game.freshCharacter();
        Game.clearEntities();
        play("/nnt race demon", "wait 200", "/summon brisabex:king 40 64 40", "/summon brisabex:meliodas 100 64 0");
        Minecraft.m_91087_().m_91152_(null);
        List<String> out = play("interact king", "click Locate", "click Meliodas");
        assertTrue(out.contains("[chat] Teleported to Meliodas."), out::toString);
        assertNull(Minecraft.m_91087_().f_91080_);
        // Two blocks of slack on x and z allow an arrival point beside Meliodas rather than on
        // him.
        assertTrue(Math.abs(Game.player().m_20185_() - 100) <= 2 && Math.abs(Game.player().m_20189_()) <= 2);

        out = play("interact king", "click Locate", "click Ban");
        assertTrue(out.contains("[chat] Teleport is recharging: wait 10 s."), out::toString);
        out = play("wait 200", "interact king", "click Locate", "click Ban");
        assertTrue(out.contains("[chat] Could not find where Ban is."), out::toString);
        // Moves the player back near the origin and removes the NPCs so later tests do not meet
        // them.
        Game.player().m_6021_(0.5, 64, 0.5);
        Game.clearEntities();
    }
}
