/*
 * Configures the Ban NPC screen: display fields, a dialog set chosen from the local player's stats
 * capability, four teachable abilities, and finally loadQuests. Non-Humans get the wrong-race
 * lines and a deny message, and Humans below level 5 get the low-level lines and their own deny
 * message. Humans at level 5 or above get the five ok lines and access. Each dialog row is a
 * speaker name plus a line resolved from a translation key.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.race.Race;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Ban  –  Human */
public class BanDialogScreen extends SinNPCDialogScreen {

    /** Shown to Human Lv 5+. */
    private String[][] dialogsOk() {
        // Each row is {speaker, text}. The text is resolved with getString when the array is
        // built, so it uses the language active at that moment.
        return new String[][] {
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.ok.0").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.ok.1").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.ok.2").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.ok.3").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.ok.4").getString()
            },
        };
    }

    /** Shown to non-Human players. */
    private String[][] dialogsWrongRace() {
        return new String[][] {
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.wrong.0").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.wrong.1").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.wrong.2").getString()
            },
        };
    }

    /** Shown to Humans below Level 5. */
    private String[][] dialogsLowLevel() {
        return new String[][] {
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.low.0").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.low.1").getString()
            },
            {
                "Ban",
                Component.m_237115_("brisabex.npc.ban.dialog.low.2").getString()
            },
        };
    }

    /**
     * The fields set here are inherited from SinNPCDialogScreen.
     */
    public BanDialogScreen() {
        this.npcName      = "Ban";
        this.npcSin       = Component.m_237115_("brisabex.npc.ban.sin").getString();
        this.npcGuild     = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        this.npcRace      = Component.m_237115_("brisabex.race.human").getString();
        this.npcGiverKey  = "ban";
        // ARGB value with full alpha.
        this.accentColor  = 0xFF88CCFF;

        Minecraft mc = Minecraft.m_91087_();
        // If the player is null or the capability is absent, the branches below assign nothing,
        // and the null check further down supplies dialogs.
        if (mc.f_91074_ != null) {
            mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(playerStats -> {
                boolean isHuman    = playerStats.getRace() == Race.HUMAN;
                // Level 5 itself passes, while level 4 gets the low-level lines.
                boolean highEnough = playerStats.getLevel() >= 5;

                // Race is tested before level, so a non-Human gets the wrong-race set at any
                // level.
                if (!isHuman) {
                    this.currentDialogs   = dialogsWrongRace();
                    this.playerHasAccess  = false;
                    this.denyMessage      = Component.m_237115_("brisabex.npc.ban.deny_wrong").getString();
                } else if (!highEnough) {
                    this.currentDialogs   = dialogsLowLevel();
                    this.playerHasAccess  = false;
                    this.denyMessage      = Component.m_237115_("brisabex.npc.ban.deny_low").getString();
                } else {
                    this.currentDialogs   = dialogsOk();
                    // On the granted path no denyMessage is assigned.
                    this.playerHasAccess  = true;
                }
            });
        }

        // The fallback sets only the dialog lines. playerHasAccess and denyMessage are left as
        // they were.
        if (currentDialogs == null) {
            currentDialogs = dialogsWrongRace();
        }

        // Each row holds four strings: an id, a display name written literally rather than looked
        // up by key, and two numeric values kept as text.
        this.teachableAbilities = new String[][] {
            { "snatch",                  "Snatch",             "4",    "400"  },
            { "zero_sign",               "Zero Sign",          "8",    "800"  },
            { "hunter_fest",             "Hunter Fest",        "12",   "1200" },
            { "immortal_body",           "Immortal Body",      "18",   "1800" },
        };

        // Called last, after every field above is assigned.
        loadQuests();
    }
}
