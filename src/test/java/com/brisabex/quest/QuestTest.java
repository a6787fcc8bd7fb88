/*
 * Plays NPC dialogs by clicking buttons and sends quest and ability packets directly. Checks that
 * quests are accepted, progress by kills, complete with rewards and unlock the next chapter.
 * Checks that refused requests leave no trace and that the server charges an ability's own level
 * and TP costs, not the costs a packet claims.
 */
package com.brisabex.quest;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.item.NNTItems;
import com.brisabex.network.packets.AcceptQuestPacket;
import com.brisabex.network.packets.LearnAbilityPacket;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** P9 and P11: NPC dialogs give quests and teach abilities; objectives progress and complete with rewards. */
class QuestTest {

    /**
     * Fresh demon at the given level, with no entities and no screen open, so the scripted clicks
     * start from a known state.
     */
    private static void demonAt(int level) {
        Game.freshCharacter();
        Game.clearEntities();
        play("/nnt race demon", "/nnt level " + level);
        Minecraft.m_91087_().m_91152_(null);
    }

    @Test
    void questFromMeliodasDialogProgressesByKillsAndCompletes() {
        demonAt(10);
        // Four Continue clicks page through the dialog before the quest list.
        List<String> out = play("/summon brisabex:meliodas 5 64 5", "interact meliodas", "click Continue", "click Continue",
                "click Continue", "click Continue", "click View Quests", "click Aceitar: Bater de Frente", "esc");
        assertTrue(out.contains("[chat] Quest accepted!"), out::toString);
        play("/nnt stat str 2000", "wait 20");
        Game.player().m_21051_(Attributes.f_22276_).m_22100_(1000); // outlives the demons' blows and death blasts
        Game.player().m_21153_(1000);
        // Three red demons killed in turn, up to six spaced hits each, make the kills the quest
        // counts.
        for (int i = 0; i < 3; i++) {
            play("/summon brisabex:red_demon 3 64 0");
            for (int hit = 0; hit < 6; hit++) play("attack red_demon", "wait 10"); // a hit each time its invulnerability ends
        }
        assertTrue(Game.quests().isCompleted("meliodas_01"));
        Game.clearEntities();
    }

    @Test
    void talkingToKingCompletesTheFirstChapterAndUnlocksTheNext() {
        demonAt(1);
        play("/nnt quest accept main_01_awakening", "/nnt level 5", "/summon brisabex:king 5 64 5");
        ItemStack[] items = Game.player().m_150109_().f_35974_;
        for (int i = 0; i < items.length; i++) items[i] = new ItemStack(Items.f_42415_, 64); // a full inventory
        List<String> out = play("interact king", "esc");
        // Talking to the king completes the chapter, pays 50 TP and starts main_02_power.
        assertTrue(out.contains("[chat] Chapter 1 complete! +50 TP"), out::toString);
        assertTrue(Game.quests().isCompleted("main_01_awakening"));
        assertTrue(Game.quests().isActive("main_02_power"));
        // the reward's 3 magic crystals that find no room are dropped at the player's feet
        assertTrue(Game.player().m_284548_().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.m_32055_().m_150930_(NNTItems.MAGIC_CRYSTAL.get()) && i.m_32055_().m_41613_() == 3));
        // The inventory slots were filled in place, so they are emptied again for later tests.
        Arrays.fill(items, ItemStack.EMPTY);
        Game.clearEntities();
    }

    @Test
    void acceptIsRefusedWhenActiveDoneForAnotherRaceOrBeforeThePrerequisite() {
        demonAt(1);
        // An accepted quest answers with one chat line. Each refusal below answers with none.
        assertEquals(List.of("[chat] Quest accepted!"), Game.send(new AcceptQuestPacket("meliodas_01")));
        assertTrue(Game.send(new AcceptQuestPacket("meliodas_01")).isEmpty());
        play("/nnt quest complete meliodas_01");
        assertTrue(Game.send(new AcceptQuestPacket("meliodas_01")).isEmpty());
        assertTrue(Game.send(new AcceptQuestPacket("king_01_trial")).isEmpty());
        assertTrue(Game.send(new AcceptQuestPacket("meliodas_03")).isEmpty());
        assertTrue(Game.send(new AcceptQuestPacket("nope")).isEmpty());
        // meliodas_01 is completed, not active, and no other accept got through, so no NPC quest
        // is active.
        assertEquals(0, Game.quests().getActiveNpcQuests().size());
    }

    @Test
    void abilityLearnedFromMeliodasCostsLevelsAndTpAndIsCheckedTwice() {
        demonAt(10);
        play("/nnt settp 1000");
        // Level 10 and 1000 TP: Full Counter takes 3 levels and 300 TP, leaving 7 and 700. The
        // repeat click and the level-15 ability are refused.
        List<String> out = play("/summon brisabex:meliodas 5 64 5", "interact meliodas", "click Habilidades",
                "click Full Counter  [3 Lv / 300 TP]", "click Full Counter  [3 Lv / 300 TP]", "click Modo de Ataque  [15 Lv / 1500 TP]", "esc");
        assertTrue(Game.stats().hasAbility("full_counter"));
        assertEquals(7, Game.stats().getLevel());
        assertEquals(700, Game.stats().getTp());
        assertTrue(out.contains("[chat] You already know this ability."), out::toString);
        assertTrue(out.contains("[chat] You need level 15 to learn this."), out::toString);

        play("/nnt level 4"); // below Hellblaze's 5 levels
        // Both packets fail at level 4, whatever costs they claim, and the TP stays at 700.
        Game.send(new LearnAbilityPacket("hellblaze", 5, 5000));
        Game.send(new LearnAbilityPacket("hellblaze", 50, 5));
        assertFalse(Game.stats().hasAbility("hellblaze"));
        assertEquals(700, Game.stats().getTp());

        // the server charges its own costs (Hellblaze: 5 Lv / 500 TP), whatever costs the packet claims
        play("/nnt level 6");
        Game.send(new LearnAbilityPacket("nope", 0, -1000));
        // At level 6 the server charges 5 levels and 500 TP: level 6 becomes 1 and 700 TP becomes
        // 200. The unknown id teaches nothing.
        Game.send(new LearnAbilityPacket("hellblaze", 0, -1000));
        assertFalse(Game.stats().hasAbility("nope"));
        assertTrue(Game.stats().hasAbility("hellblaze"));
        assertEquals(1, Game.stats().getLevel());
        assertEquals(200, Game.stats().getTp());

        // Level 8 and 800 TP exactly meet the asked cost.
        out = play("/nnt level 8", "/nnt settp 800", "interact meliodas", "click Habilidades", "click Marca do Pecado  [8 Lv / 800 TP]", "esc");
        assertTrue(Game.stats().hasAbility("dragon_sin_mark"), out::toString); // the level asked is enough
        Game.clearEntities();
    }
}
