/*
 * Drives the demon race's ability slots through the test Game, both by key name and by sending
 * UseAbilityPacket as the client would. demon() sets up each test: a fresh character, no other
 * entities and the demon race. It then calls m_91152_(null) on the client and clears the player's
 * cooldowns, so every slot starts ready.
 */
package com.brisabex.ability;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.network.packets.UseAbilityPacket;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** P8: keys X, C, F, R use the race's slot abilities, for MP and with cooldowns; uses count for quests. */
class AbilityTest {

    private static void demon() {
        Game.freshCharacter();
        Game.clearEntities();
        play("/nnt race demon");
        Minecraft.m_91087_().m_91152_(null);
        AbilityCooldownManager.clear(Game.player().m_20148_());
    }

    @Test
    void abilityKeysUseTheRaceSlots() {
        demon();
        List<String> out = play("key key.brisabex.ability_1", "key key.brisabex.ability_2", "key key.brisabex.ability_3",
                "key key.brisabex.ability_4", "key key.brisabex.ability_1");
        // Slots 1 and 2 hold abilities and slots 3 and 4 are empty; pressing slot 1 again straight
        // away meets its cooldown with 5 s left. Only [chat] lines are compared.
        assertEquals(List.of("[chat] Dark Nebula activated!", "[chat] Demonic Regeneration activated!",
                "[chat] No ability is assigned to that slot.", "[chat] No ability is assigned to that slot.",
                "[chat] Dark Nebula is on cooldown: 5 s left."), out.stream().filter(l -> l.startsWith("[chat]")).toList());
        Game.clearEntities();
    }

    @Test
    void abilityCostsMpAndItsUseCountsForQuestObjectives() {
        demon();
        Game.mp().setCurrentMP(299);
        // 299 MP is refused and left untouched, while 2000 drops to 1700, so slot 0 costs exactly
        // 300.
        assertTrue(Game.send(new UseAbilityPacket(0)).get(0).startsWith("[chat] Not enough"));
        assertEquals(299, Game.mp().getCurrentMP());
        Game.mp().setCurrentMP(2000);
        Game.send(new UseAbilityPacket(0));
        assertEquals(1700, Game.mp().getCurrentMP());

        // Finishes the first two Meliodas quests so meliodas_03 can be accepted, and unlocks
        // full_counter before slot 2 is used.
        play("/nnt quest accept meliodas_01", "/nnt quest complete meliodas_01", "/nnt quest accept meliodas_02",
                "/nnt quest complete meliodas_02", "/nnt quest accept meliodas_03", "/nnt ability unlock full_counter");
        Game.send(new UseAbilityPacket(2));
        Game.send(new UseAbilityPacket(2));
        // Two sends in a row leave the first objective at 1, so only one of those uses counted.
        assertEquals(1, Game.quests().getActiveQuest("meliodas_03").objectives.get(0).getCurrentAmount());
        Game.clearEntities();
    }
}
