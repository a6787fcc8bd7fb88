/*
 * Configures the Escanor NPC screen, gating on race alone. Human players of any level get the five
 * ok lines and access. Others get the two wrong-race lines and a deny message. The screen then
 * sets four teachable abilities and calls loadQuests.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.race.Race;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Escanor  –  Human */
public class EscanorDialogScreen extends SinNPCDialogScreen {

    /** Shown to Human players (any level). */
    private String[][] dialogsOk() {
        // Each row is {speaker, text}, with the text resolved from its key when the array is
        // built.
        return new String[][] {
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.ok.0").getString()
            },
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.ok.1").getString()
            },
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.ok.2").getString()
            },
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.ok.3").getString()
            },
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.ok.4").getString()
            },
        };
    }

    /** Shown to players who are NOT Human. */
    private String[][] dialogsWrongRace() {
        return new String[][] {
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.wrong.0").getString()
            },
            {
                "Escanor",
                Component.m_237115_("brisabex.npc.escanor.dialog.wrong.1").getString()
            },
        };
    }

    /**
     * Unlike the Ban and Gowther screens, there is no level threshold here.
     */
    public EscanorDialogScreen() {
        this.npcName      = "Escanor";
        this.npcSin       = Component.m_237115_("brisabex.npc.escanor.sin").getString();
        this.npcGuild     = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        this.npcRace      = Component.m_237115_("brisabex.race.human").getString();
        this.npcGiverKey  = "escanor";
        // ARGB value with full alpha.
        this.accentColor  = 0xFFFFAA00;

        Minecraft mc = Minecraft.m_91087_();
        // With a null player or an absent capability nothing is assigned below, and the null check
        // further down supplies dialogs.
        if (mc.f_91074_ != null) {
            mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(playerStats -> {
                boolean isHuman = playerStats.getRace() == Race.HUMAN;

                // Only the race decides access, so a Human at level 1 is let through.
                if (!isHuman) {
                    this.currentDialogs  = dialogsWrongRace();
                    this.playerHasAccess = false;
                    this.denyMessage     = Component.m_237115_("brisabex.npc.escanor.deny_wrong").getString();
                } else {
                    this.currentDialogs  = dialogsOk();
                    // No denyMessage is assigned on the granted path.
                    this.playerHasAccess = true;
                }
            });
        }

        if (currentDialogs == null) {
            // The fallback sets only the dialog lines and leaves playerHasAccess as it was.
            currentDialogs = dialogsWrongRace();
        }

        // Rows hold an id, a literal display name, and two numeric values kept as strings.
        this.teachableAbilities = new String[][] {
            { "sunshine",                "Sunshine",            "5",    "500"  },
            { "rhitta_slash",            "Golpe de Rhitta",      "10",   "1000" },
            { "divine_sword",            "Espada Divina",        "18",   "1800" },
            { "the_one",                 "The One",             "25",   "2500" },
        };
        // Called after all fields above are assigned.
        loadQuests();
    }
}
