/*
 * Sets up a dialog screen for Meliodas by filling fields inherited from SinNPCDialogScreen, always
 * granting access, and calling loadQuests once those fields are set.
 */
package com.brisabex.client.gui;

import net.minecraft.network.chat.Component;

/**
 * MeliodasDialogScreen — tela de diálogo do NPC Meliodas.
 */
public class MeliodasDialogScreen extends SinNPCDialogScreen {

    /**
     * Returns five speaker/text pairs whose text comes from Component.m_237115_ for keys ok.0
     * through ok.4, each converted with getString.
     */
    private String[][] dialogsAll() {
        return new String[][] {
            { "Meliodas", Component.m_237115_("brisabex.npc.meliodas.dialog.ok.0").getString() },
            { "Meliodas", Component.m_237115_("brisabex.npc.meliodas.dialog.ok.1").getString() },
            { "Meliodas", Component.m_237115_("brisabex.npc.meliodas.dialog.ok.2").getString() },
            { "Meliodas", Component.m_237115_("brisabex.npc.meliodas.dialog.ok.3").getString() },
            { "Meliodas", Component.m_237115_("brisabex.npc.meliodas.dialog.ok.4").getString() },
        };
    }

    public MeliodasDialogScreen() {
        npcName         = "Meliodas";
        npcSin          = Component.m_237115_("brisabex.npc.meliodas.sin").getString();
        npcGuild        = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        npcRace         = Component.m_237115_("brisabex.race.demon").getString();
        npcGiverKey     = "meliodas";
        accentColor     = 0xFFFF6644; // laranja avermelhado
        // No level or other check runs here, so every player gets the full dialog set.
        playerHasAccess = true;
        currentDialogs  = dialogsAll();
        // Each row holds a key, a display name and two numeric strings; in every row the fourth
        // value is one hundred times the third.
        teachableAbilities = new String[][] {
            { "full_counter",      "Full Counter",       "3",  "300"  },
            { "hellblaze",         "Hellblaze",          "5",  "500"  },
            { "dragon_sin_mark",   "Marca do Pecado",    "8",  "800"  },
            { "assault_mode",      "Modo de Ataque",     "15", "1500" },
        };
        // Runs last, so every field above has been assigned before loadQuests reads it.
        loadQuests();
    }
}
