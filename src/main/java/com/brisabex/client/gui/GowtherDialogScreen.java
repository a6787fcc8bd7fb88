/*
 * Configures the Gowther NPC screen with a race and level gate. Non-Humans get two wrong-race
 * lines and a deny message, Humans below level 10 get two low-level lines and their own deny
 * message, and Humans at level 10 or above get five ok lines and access. The screen then sets four
 * teachable abilities and calls loadQuests.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.race.Race;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Gowther  –  teaches Human players */
public class GowtherDialogScreen extends SinNPCDialogScreen {

    /** Shown to Human Lv 10+. */
    private String[][] dialogsOk() {
        // Each row is {speaker, text}, resolved from its key when the array is built.
        return new String[][] {
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.ok.0").getString()
            },
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.ok.1").getString()
            },
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.ok.2").getString()
            },
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.ok.3").getString()
            },
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.ok.4").getString()
            },
        };
    }

    /** Shown to non-Human players. */
    private String[][] dialogsWrongRace() {
        return new String[][] {
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.wrong.0").getString()
            },
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.wrong.1").getString()
            },
        };
    }

    /** Shown to Humans below Level 10. */
    private String[][] dialogsLowLevel() {
        return new String[][] {
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.low.0").getString()
            },
            {
                "Gowther",
                Component.m_237115_("brisabex.npc.gowther.dialog.low.1").getString()
            },
        };
    }

    /**
     * The fields set here are inherited from SinNPCDialogScreen.
     */
    public GowtherDialogScreen() {
        this.npcName      = "Gowther";
        this.npcSin       = Component.m_237115_("brisabex.npc.gowther.sin").getString();
        this.npcGuild     = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        // This key lies under brisabex.npc.race, whereas the Ban and Escanor screens use
        // brisabex.race.human.
        this.npcRace      = Component.m_237115_("brisabex.npc.race.unknown").getString();
        this.npcGiverKey  = "gowther";
        // The same ARGB value as the Diane screen.
        this.accentColor  = 0xFFFF88BB;

        Minecraft mc = Minecraft.m_91087_();
        // With a null player or an absent capability no branch below runs, and the null check
        // after it supplies dialogs.
        if (mc.f_91074_ != null) {
            mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(playerStats -> {
                boolean isHuman    = playerStats.getRace() == Race.HUMAN;
                // Level 10 passes and level 9 does not.
                boolean highEnough = playerStats.getLevel() >= 10;

                // Race is tested first, so a non-Human at any level gets the wrong-race lines.
                if (!isHuman) {
                    this.currentDialogs   = dialogsWrongRace();
                    this.playerHasAccess  = false;
                    this.denyMessage      = Component.m_237115_("brisabex.npc.gowther.deny_wrong").getString();
                } else if (!highEnough) {
                    this.currentDialogs   = dialogsLowLevel();
                    this.playerHasAccess  = false;
                    this.denyMessage      = Component.m_237115_("brisabex.npc.gowther.deny_low").getString();
                } else {
                    this.currentDialogs   = dialogsOk();
                    // No denyMessage is assigned when access is granted.
                    this.playerHasAccess  = true;
                }
            });
        }

        // The fallback sets only the dialog lines and leaves playerHasAccess and denyMessage as
        // they were.
        if (currentDialogs == null) {
            currentDialogs = dialogsWrongRace();
        }

        // Rows hold an id, a literal display name, and two numeric values kept as strings.
        this.teachableAbilities = new String[][] {
            { "invasion",                "Invasao de Memória",  "5",    "500"  },
            { "nightmare_teller",        "Recriar Pesadelo",    "10",   "1000" },
            { "blackout_arrow",          "Flecha do Apagao",    "14",   "1400" },
            { "herritt_bow",             "Arco Herritt",        "20",   "2000" },
        };
        // Called after all fields are assigned.
        loadQuests();
    }
}
