/*
 * Configures the Diane NPC screen with fixed display fields, five localized dialog lines for every
 * player, four teachable abilities, and then loadQuests. No player stats are read, and access is
 * granted unconditionally.
 */
package com.brisabex.client.gui;

import net.minecraft.network.chat.Component;

/** Diane  —  Giant */
public class DianeDialogScreen extends SinNPCDialogScreen {

    /** Always accessible, regardless of level or race. */
    private String[][] dialogsAll() {
        // Each row is {speaker, text}, with the text resolved from its key when the array is
        // built.
        return new String[][] {
            {
                "Diane",
                Component.m_237115_("brisabex.npc.diane.dialog.0").getString()
            },
            {
                "Diane",
                Component.m_237115_("brisabex.npc.diane.dialog.1").getString()
            },
            {
                "Diane",
                Component.m_237115_("brisabex.npc.diane.dialog.2").getString()
            },
            {
                "Diane",
                Component.m_237115_("brisabex.npc.diane.dialog.3").getString()
            },
            {
                "Diane",
                Component.m_237115_("brisabex.npc.diane.dialog.4").getString()
            },
        };
    }

    public DianeDialogScreen() {
        this.npcName      = "Diane";
        this.npcSin       = Component.m_237115_("brisabex.npc.diane.sin").getString();
        this.npcGuild     = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        this.npcRace      = Component.m_237115_("brisabex.race.giant").getString();
        this.npcGiverKey  = "diane";
        this.accentColor  = 0xFFFF88BB;
        // Set to true without any check, and no denyMessage is assigned on this screen.
        this.playerHasAccess = true;

        this.currentDialogs  = dialogsAll();

        // Rows hold an id, a literal display name, and two numeric values kept as strings.
        this.teachableAbilities = new String[][] {
            { "gideon",                   "Gideon",             "10",   "800"  },
            { "earthquake",               "Terremoto",          "7",    "600"  },
            { "rapid_growth",             "Crescimento Veloz",  "5",    "400"  },
            { "heavy_strike",             "Golpe Pesado",       "3",    "200"  },
        };

        // Called after all fields are assigned.
        loadQuests();
    }
}
