/*
 * Checks MP regeneration, its sync to the client copy, the charge key and the HUD title in one run
 * on a fresh human character.
 */
package com.brisabex.capability;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.util.NNTConstants;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** P6: MP regenerates each second, key Z tells the server about charging, the HUD shows the MP. */
class MagicPowerTest {

    @Test
    void mpRegeneratesAndSyncsChargeKeyIsSentAndHudShowsMp() {
        Game.freshCharacter();
        play("/nnt race human");
        Minecraft.m_91087_().m_91152_(null);
        Game.mp().setCurrentMP(100);
        play("wait 20");
        // Expected gain over 20 waits, built from the same softCap calls with a human's stat of
        // 10; each softCap term is cast to int before the sum.
        int regen = 5 + (int) NNTConstants.softCap(10, 80, 150) + (int) NNTConstants.softCap(10, 40, 200);
        assertEquals(100 + regen, Game.mp().getCurrentMP());
        // The client's capability holds the same value, so the regenerated MP has been synced.
        assertEquals(100 + regen, Minecraft.m_91087_().f_91074_.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null).getCurrentMP());

        play("key key.brisabex.charge_magic");
        assertTrue(Game.mp().isCharging());
        // Charging clears one wait after the key press, with no second press.
        play("wait 1");
        assertFalse(Game.mp().isCharging());

        List<String> hud = play("screen");
        assertTrue(hud.contains("[text] Magic Power"), hud::toString);
    }
}
