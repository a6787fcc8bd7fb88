/*
 * Configures the Hawk NPC screen with fixed display fields, five localized dialog lines for every
 * player, four teachable abilities, and then loadQuests. Access is granted unconditionally, with
 * no read of player stats.
 */
package com.brisabex.client.gui;

import net.minecraft.network.chat.Component;

/** Hawk  —  Pig */
public class HawkDialogScreen extends SinNPCDialogScreen {

    /** Always accessible, regardless of level or race. */
    private String[][] dialogsAll() {
        // Each row is {speaker, text}. The keys carry an ok segment even though this screen has no
        // other set.
        return new String[][] {
            {
                "Hawk",
                Component.m_237115_("brisabex.npc.hawk.dialog.ok.0").getString()
            },
            {
                "Hawk",
                Component.m_237115_("brisabex.npc.hawk.dialog.ok.1").getString()
            },
            {
                "Hawk",
                Component.m_237115_("brisabex.npc.hawk.dialog.ok.2").getString()
            },
            {
                "Hawk",
                Component.m_237115_("brisabex.npc.hawk.dialog.ok.3").getString()
            },
            {
                "Hawk",
                Component.m_237115_("brisabex.npc.hawk.dialog.ok.4").getString()
            },
        };
    }

    public HawkDialogScreen() {
        this.npcName      = "Hawk";
        this.npcSin       = Component.m_237115_("brisabex.npc.hawk.sin").getString();
        this.npcGuild     = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        this.npcRace      = Component.m_237115_("brisabex.npc.race.pig").getString();
        this.npcGiverKey  = "hawk";
        this.accentColor  = 0xFFFFBB88;
        // Set to true without any check, so no denyMessage is assigned.
        this.playerHasAccess = true;

        this.currentDialogs  = dialogsAll();

        // Rows hold an id, a literal display name, and two numeric values kept as strings.
        this.teachableAbilities = new String[][] {
            { "transpork",               "Transpork",           "2",    "200"  },
            { "snout_sense",             "Faro de Porco",       "4",    "400"  },
            { "headbutt_charge",         "Topada do Porco",     "6",    "600"  },
            { "purgatory_skin",          "Pele do Purgatório",  "10",   "1000" },
        };
        // Called after all fields above are assigned.
        loadQuests();
    }
}
