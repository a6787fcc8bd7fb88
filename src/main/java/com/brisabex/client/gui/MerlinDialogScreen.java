/*
 * Sets up the Merlin dialog screen. The constructor makes a single client-side check of the
 * PLAYER_STATS_CAP level to choose between the full dialog and a refusal dialog, then fills the
 * ability table and calls loadQuests.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.PlayerStatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * MerlinDialogScreen — tela de diálogo do NPC Merlin.
 * Requer nível 30+; exibe versão bloqueada se level insuficiente.
 */
public class MerlinDialogScreen extends SinNPCDialogScreen {

    private String[][] dialogsOk() {
        return new String[][] {
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.ok.0").getString() },
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.ok.1").getString() },
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.ok.2").getString() },
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.ok.3").getString() },
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.ok.4").getString() },
        };
    }

    /**
     * Two lines shown to players below level 30. They are also the fallback when the level cannot
     * be read.
     */
    private String[][] dialogsLowLevel() {
        return new String[][] {
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.low.0").getString() },
            { "Merlin", Component.m_237115_("brisabex.npc.merlin.dialog.low.1").getString() },
        };
    }

    public MerlinDialogScreen() {
        npcName     = "Merlin";
        npcSin      = Component.m_237115_("brisabex.npc.merlin.sin").getString();
        npcGuild    = Component.m_237115_("brisabex.npc.guild.seven_sins").getString();
        npcRace     = Component.m_237115_("brisabex.race.demon").getString();
        npcGiverKey = "merlin";
        accentColor = 0xFFAA66FF; // roxo místico

        // Verifica level mínimo 30 no cliente
        Minecraft mc = Minecraft.m_91087_();
        // If mc.f_91074_ is null the whole check is skipped and currentDialogs stays null until
        // the fallback below assigns it.
        if (mc.f_91074_ != null) {
            // ifPresent runs the lambda only when the capability exists. When it is absent,
            // currentDialogs is left null for the fallback.
            mc.f_91074_.getCapability(
                    PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(s -> {
                // The check is inclusive: level 30 gets the full dialog, level 29 gets the
                // refusal.
                boolean highEnough = s.getLevel() >= 30;
                if (!highEnough) {
                    currentDialogs  = dialogsLowLevel();
                    playerHasAccess = false;
                    // denyMessage is set only on this branch and left untouched when access is
                    // granted.
                    denyMessage     = Component.m_237115_("brisabex.npc.merlin.deny_low").getString();
                } else {
                    currentDialogs  = dialogsOk();
                    playerHasAccess = true;
                }
            });
        }
        // Default se capability ainda não carregou
        if (currentDialogs == null) currentDialogs = dialogsLowLevel();

        // Rows use the same layout as the other NPC screens, with the fourth value one hundred
        // times the third. The highest third value, 30, matches the level required to talk to
        // Merlin.
        teachableAbilities = new String[][] {
            { "perfect_cube",      "Cubo Perfeito",            "10", "1000" },
            { "absolute_cancel",   "Cancelamento Absoluto",    "15", "1500" },
            { "infinity",          "Magia Infinita",            "22", "2200" },
            { "absolute_order",    "Ordem Absoluta",            "30", "3000" },
        };
        // Runs after the level check, so loadQuests sees the final currentDialogs and
        // playerHasAccess.
        loadQuests();
    }
}
