/*
 * Draws the Magic Power panel after each RenderGuiEvent.Post. onRenderGui returns early unless
 * mc.f_91074_ is set and mc.f_91080_ is null, then fetches the MagicPower and PlayerStats
 * capabilities and hands both to render. render stacks these pieces while moving a y cursor
 * downward: a title, an MP bar with its numbers, optional charging and suppressed lines, and a
 * power-level line. The start point is chosen so the whole block ends MARGIN pixels above the
 * bottom edge. The bar is painted by CharacterSheetScreen.drawBar in that screen's MP colours, and
 * every text line except the bar value goes through drawTextShadow.
 */
package com.brisabex.client.gui.hud;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.client.gui.CharacterSheetScreen;
import com.brisabex.util.LangHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * In-game HUD for the player's Magic Power (MP), drawn after the vanilla HUD
 * in the bottom-right corner of the screen.
 */
public class MagicPowerHUD {

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int MARGIN     = 6;
    private static final int BAR_W      = 110;
    private static final int BAR_H      = 9;
    /**
     * Vertical step per text line; the start-y sum in render counts each text line as exactly
     * this, so changing it also moves where the panel starts.
     */
    private static final int LINE_H     = 10;

    // ── Text ──────────────────────────────────────────────────────────────────
    private static final int TEXT_TITLE      = 0xFFDDBB44; // gold
    private static final int TEXT_VALUE      = 0xFFFFFFFF;
    private static final int TEXT_CHARGING   = 0xFF55DDFF;
    private static final int TEXT_SUPPRESSED = 0xFFFF5555;
    private static final int TEXT_POWER      = 0xFFFFE066;

    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // Both capabilities must be present; if either is absent, nothing is drawn this frame.
        mc.f_91074_.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
                mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats ->
                        render(event.getGuiGraphics(), mc, mp, stats)));
    }

    private void render(GuiGraphics g, Minecraft mc, MagicPower mp, PlayerStats stats) {
        Font font = mc.f_91062_;
        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();

        // Title + power level, plus one line per active state
        int lines = 2 + (mp.isCharging() ? 1 : 0) + (mp.isSuppressed() ? 1 : 0);
        int x = screenW - BAR_W - MARGIN;
        // The block height is taken off the bottom margin. On a 427x240 screen with neither flag
        // set: lines = 2 and height = 2*10 + 9 + 2 = 31, so x = 427 - 110 - 6 = 311 and y = 240 -
        // 6 - 31 = 203. The title sits at 203, the bar at 213 and the power line at 224, ending at
        // 234 = 240 - MARGIN.
        int y = screenH - MARGIN - (lines * LINE_H + BAR_H + 2);

        // ── Title ───────────────────────────────────────────────────────────
        drawTextShadow(g, font, LangHelper.hudMagicPower(), x, y, TEXT_TITLE);
        y += LINE_H;

        // ── MP bar, drawn as CharacterSheetScreen draws its bars ─────────────────
        CharacterSheetScreen.drawBar(g, x, y, BAR_W, BAR_H, mp.getPercentage(),
                CharacterSheetScreen.BAR_MP_BG, CharacterSheetScreen.BAR_MP_FG, CharacterSheetScreen.BAR_MP_GLOW);
        String value = mp.getCurrentMP() + " / " + mp.getMaxMP();
        int vw = font.m_92895_(value);
        // Right-aligns the value 3 pixels inside the bar's right end and sets it (9 - 7) / 2 = 1
        // pixel down; it is drawn once, with no drawTextShadow copy.
        g.m_280614_(font, Component.m_237113_(value), x + BAR_W - vw - 3, y + (BAR_H - 7) / 2, TEXT_VALUE, false);
        // The 2 pixels after the bar match the + 2 in the start-y sum; the two must change
        // together.
        y += BAR_H + 2;

        // ── State ───────────────────────────────────────────────────────────
        if (mp.isCharging()) {
            drawTextShadow(g, font, LangHelper.hudCharging(), x, y, TEXT_CHARGING);
            y += LINE_H;
        }
        if (mp.isSuppressed()) {
            drawTextShadow(g, font, LangHelper.hudSuppressed(), x, y, TEXT_SUPPRESSED);
            y += LINE_H;
        }

        // ── Power level ─────────────────────────────────────────────────────
        drawTextShadow(g, font, LangHelper.hudPowerLevel(stats.getPowerLevel()), x, y, TEXT_POWER);
    }

    /**
     * Draws the text twice: first one pixel right and down in translucent black (alpha 0x55), then
     * at x, y in the given colour. The coloured copy lands on top and reads as a drop shadow.
     */
    private void drawTextShadow(GuiGraphics g, Font font, Component text, int x, int y, int color) {
        g.m_280614_(font, text, x+1, y+1, 0x55000000, false);
        g.m_280614_(font, text, x,   y,   color, false);
    }
}
