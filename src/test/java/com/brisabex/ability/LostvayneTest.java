/*
 * Replays the Lostvayne charge and summon packets for a fresh demon character given the sword. A
 * charge-on LostvaynChargeStatePacket must lead, within three waits, to a
 * brisabex:lostvayne_charge entry in the client particle engine's added list.
 * LostvayneClonesPacket must then announce the clones, take MP and leave four
 * LostvayneClonesEntity in the world; a second send must report the recharge.
 */
package com.brisabex.ability;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.entity.clone.LostvayneClonesEntity;
import com.brisabex.network.packets.LostvaynChargeStatePacket;
import com.brisabex.network.packets.LostvayneClonesPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * P10: what the client sends while right-click is held with Lostvayne (the hold itself is read from GLFW,
 * which the console cannot press): charge state → particles around the player, then the clones for half the MP.
 */
class LostvayneTest {

    @Test
    void chargedLostvayneShowsParticlesThenSummonsFourClonesOnce() {
        Game.freshCharacter();
        Game.clearEntities();
        play("/nnt race demon");
        AbilityCooldownManager.clear(Game.player().m_20148_());
        // The main hand is emptied before /give and again at the end, so the sword is not carried
        // into other tests.
        Game.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        play("/give brisabex:lostvayne_sword");

        List<String> added = Minecraft.m_91087_().particleEngine.added;
        // Only entries added after this index count, so earlier entries in the shared list are
        // ignored.
        int before = added.size();
        Game.send(new LostvaynChargeStatePacket(true));
        play("wait 3");
        assertTrue(added.subList(before, added.size()).contains("brisabex:lostvayne_charge"));

        List<String> out = Game.send(new LostvayneClonesPacket());
        assertTrue(out.contains("[chat] Lostvayne: Jitsuzō Bunshin!"), out::toString);
        // Half the MP is spent: 1250 left means the fresh character held 2500 before the summon.
        assertEquals(1250, Game.mp().getCurrentMP());
        assertEquals(4, Game.player().m_284548_().getAllEntities().stream().filter(e -> e instanceof LostvayneClonesEntity).count());
        // A second summon right away is refused with the full 120 s recharge left.
        assertTrue(Game.send(new LostvayneClonesPacket()).contains("[chat] Lostvayne is recharging: 120 s left."));
        Game.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Game.clearEntities();
    }
}
