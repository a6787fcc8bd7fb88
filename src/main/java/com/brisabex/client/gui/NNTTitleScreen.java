/*
 * Draws a custom title menu over a shader background: a gold-framed left panel with a pulsing
 * title, four stacked navigation buttons, two small corner buttons, a scaled logo to the panel's
 * right, and version text at the bottom right. m_7856_ stops the game's music manager, starts
 * NNTMenuMusic, and builds every button from the current screen height, so positions follow the
 * window size each time it runs. m_88315_ advances pulseTimer, paints backdrop, panel, title, logo
 * and text, then calls the superclass last. musicMuted is kept in step with NNTMenuMusic by the
 * sound button, and m_7379_ stops the menu music before the superclass runs.
 */
package com.brisabex.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.LanguageSelectScreen;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom NNT title screen.
 *
 * Layout:
 *   Framed panel on the left with the Nanatsu no Taizai title
 *   NNT logo to the right of the panel, vertically centered
 *   Play / Multiplayer / Options / Quit buttons: left, vertically centered
 *   Language + Music mute buttons: bottom-left corner
 *   Version text: bottom-right
 */
public class NNTTitleScreen extends Screen {

    // ── Palette ───────────────────────────────────────────────────────────────
    private static final int BG_PANEL      = 0xC8080C18;
    /**
     * Opaque ARGB golds; of this palette only BG_PANEL has a partial alpha (0xC8), which lets the
     * shader background show through the panel.
     */
    private static final int GOLD_DARK     = 0xFF6B4F0A;
    private static final int GOLD_MID      = 0xFFBB9900;
    private static final int GOLD_LIGHT    = 0xFFDDBB44;
    private static final int GOLD_GLOW     = 0xFFFFE066;
    private static final int BORDER_INNER  = 0xFF0D1A35;
    private static final int TEXT_SECONDARY= 0xFF7A8BA5;

    // ── Panel geometry ────────────────────────────────────────────────────────
    private static final int PANEL_W   = 200;
    /**
     * Left inset of the panel; also the x of the first small corner button and the base offset for
     * centring the title lines.
     */
    private static final int PANEL_PAD = 20;
    private static final int BTN_W     = 160;
    private static final int BTN_H     = 20;
    /**
     * Vertical gap between stacked main buttons, so each button starts BTN_H + BTN_GAP = 26 px
     * below the previous one.
     */
    private static final int BTN_GAP   = 6;
    private static final int SMALL_BTN = 20;

    // ── Logo ───────────────────────────────────────────────────────────────────
    private static final ResourceLocation LOGO =
        new ResourceLocation("brisabex", "textures/gui/mod_by_maker.png");
    // Actual pixel dimensions of the PNG (1280×720)
    private static final int LOGO_W = 320;   // displayed width  (1280 * 0.25)
    /**
     * Only LOGO_H enters the layout, to centre the logo vertically; the drawn size itself comes
     * from the 0.25 scale in m_88315_.
     */
    private static final int LOGO_H = 180;   // displayed height (720 * 0.25)

    // ── State ─────────────────────────────────────────────────────────────────
    private float pulseTimer  = 0f;
    /**
     * Read once from NNTMenuMusic when the screen object is built, so the sound button's first
     * label matches the current mute state.
     */
    private boolean musicMuted = NNTMenuMusic.isMuted();

    public NNTTitleScreen() {
        super(Component.m_237113_("NNT Title"));
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Stop vanilla background music via Minecraft's MusicManager
        Minecraft.m_91087_().m_91397_().m_120186_();
        // Play NNT menu music
        NNTMenuMusic.start();

        // Fixed x for all four main buttons, 20 px inside the panel's left edge at PANEL_PAD.
        int bx = 40;   // button left edge
        // Height of the stack without a trailing gap: 4 × 26 − 6 = 98.
        int totalH = 4 * (BTN_H + BTN_GAP) - BTN_GAP;
        // Centres the stack vertically; on a 240-high screen startY = (240 − 98) / 2 = 71, giving
        // button tops at 71, 97, 123 and 149.
        int startY = (f_96544_ - totalH) / 2;
        m_142416_(Button.m_253074_(Component.m_237115_("brisabex.gui.title.play"),
            b -> f_96541_.m_91152_(new SelectWorldScreen(this)))
            .m_252794_(bx, startY).m_253046_(BTN_W, BTN_H).m_253136_());

        // Each later button offsets from startY by its row index times BTN_H + BTN_GAP, so all
        // four stay evenly spaced if either constant changes.
        m_142416_(Button.m_253074_(Component.m_237115_("brisabex.gui.title.multiplayer"),
            b -> f_96541_.m_91152_(new JoinMultiplayerScreen(this)))
            .m_252794_(bx, startY + (BTN_H + BTN_GAP)).m_253046_(BTN_W, BTN_H).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("brisabex.gui.title.options"),
            b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_)))
            .m_252794_(bx, startY + 2*(BTN_H+BTN_GAP)).m_253046_(BTN_W, BTN_H).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("brisabex.gui.title.quit"),
            b -> f_96541_.m_91395_())
            .m_252794_(bx, startY + 3*(BTN_H+BTN_GAP)).m_253046_(BTN_W, BTN_H).m_253136_());

        // Small buttons bottom-left
        m_142416_(Button.m_253074_(Component.m_237113_("\uD83C\uDF10"),
            b -> f_96541_.m_91152_(new LanguageSelectScreen(
                this, f_96541_.f_91066_, f_96541_.m_91102_())))
            .m_252794_(PANEL_PAD, f_96544_ - SMALL_BTN - 10)
            .m_253046_(SMALL_BTN, SMALL_BTN).m_253136_());

        // The label is picked from musicMuted at build time, so rebuilding the buttons keeps the
        // icon matching the current state.
        m_142416_(Button.m_253074_(Component.m_237113_(musicMuted ? "\uD83D\uDD07" : "\uD83D\uDD0A"), b -> {
            // Flip the local flag first, then apply the matching NNTMenuMusic call, so the flag
            // and the player's state never diverge.
            musicMuted = !musicMuted;
            if (musicMuted) NNTMenuMusic.mute();
            else NNTMenuMusic.unmute();
            // Relabel the clicked button in place so its icon shows the new state without
            // rebuilding the screen.
            b.m_93666_(Component.m_237113_(musicMuted ? "\uD83D\uDD07" : "\uD83D\uDD0A"));
        }).m_252794_(PANEL_PAD + SMALL_BTN + 4, f_96544_ - SMALL_BTN - 10)
            .m_253046_(SMALL_BTN, SMALL_BTN).m_253136_());
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Grows by 0.04 per unit of partialTick each frame; renderTitle feeds it through a sine,
        // so only its phase matters.
        pulseTimer += partialTick * 0.04f;

        // Magical flame background shader
        MagicFlameShader.render(partialTick, f_96543_, f_96544_);

        // Panel
        drawPanel(graphics, PANEL_PAD, 30, PANEL_W, f_96544_ - 60);

        // Nanatsu no Taizai title at the top of the panel
        renderTitle(graphics);

        // NNT Logo — right of the panel, vertically centered
        int logoX = 260;
        // Vertical centring of the 180-high logo; on a 240-high screen logoY = (240 − 180) / 2 =
        // 30.
        int logoY = (f_96544_ - LOGO_H) / 2;
        // Enable alpha blending so PNG transparent pixels show correctly
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Binds the logo texture and position/texture shader before the blit so its transparent
        // pixels blend over the shader and panel.
        RenderSystem.setShaderTexture(0, LOGO);
        RenderSystem.setShader(GameRenderer::m_172817_);
        // PNG is 1280×720, scale to 320×180 → factor 0.25 (320/1280)
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(logoX, logoY, 0);
        graphics.m_280168_().m_85841_(0.25f, 0.25f, 1f);
        // Draws the full 1280×720 source region from the texture's origin; the pose scale reduces
        // it to 320×180 on screen.
        graphics.m_280163_(LOGO, 0, 0, 0, 0, 1280, 720, 1280, 720);
        graphics.m_280168_().m_85849_();
        RenderSystem.disableBlend();

        // Version text — bottom right corner
        String ver = "NNT Mod | MC 1.20.1";
        // Right-aligns the version string with a 6 px margin by subtracting its measured width
        // from the screen width; y sits 12 px above the bottom.
        graphics.m_280056_(f_96547_, ver,
            f_96543_ - f_96547_.m_92895_(ver) - 6, f_96544_ - 12, TEXT_SECONDARY, false);

        // Called last so the buttons render on top of the background, panel and logo.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Centres two fixed title lines inside the panel, pulses the first line's alpha, and draws a
     * two-tone divider under them.
     */
    private void renderTitle(GuiGraphics graphics) {
        String line1 = "Nanatsu no Taizai";
        String line2 = "— The Seven Deadly Sins —";
        // Centres each line within the 200-wide panel; a 90 px wide line gives x1 = 20 + (200 −
        // 90) / 2 = 75.
        int x1 = PANEL_PAD + (PANEL_W - f_96547_.m_92895_(line1)) / 2;
        int x2 = PANEL_PAD + (PANEL_W - f_96547_.m_92895_(line2)) / 2;
        // Maps the sine into 0..1 so the alpha below swings between 0xA0 (160) and 0xA0 + 0x5F =
        // 0xFF (255), never fully transparent.
        float pulse = (float)(Math.sin(pulseTimer) * 0.5 + 0.5);
        int gAlpha  = (int)(0xA0 + pulse * 0x5F);
        // Puts the pulsing alpha into the top byte above the fixed gold RGB.
        int titleColor = (gAlpha << 24) | 0xFFE066;
        // Each line is first drawn 1 px right and down in translucent black, then the coloured
        // text over it, giving a soft drop shadow.
        graphics.m_280056_(f_96547_, line1, x1 + 1, 46, 0x55000000, false);
        graphics.m_280056_(f_96547_, line1, x1, 45, titleColor, false);
        graphics.m_280056_(f_96547_, line2, x2 + 1, 57, 0x44000000, false);
        graphics.m_280056_(f_96547_, line2, x2, 56, GOLD_MID, false);
        int ly = 67;
        graphics.m_280509_(PANEL_PAD + 20, ly,   PANEL_PAD + PANEL_W - 20, ly+1, GOLD_DARK);
        graphics.m_280509_(PANEL_PAD + 30, ly+1, PANEL_PAD + PANEL_W - 30, ly+2, GOLD_MID);
    }

    // ── Panel drawing ─────────────────────────────────────────────────────────

    private void drawPanel(GuiGraphics graphics, int x, int y, int w, int h) {
        // Gradient fill
        graphics.m_280024_(x, y, x+w, y+h, BG_PANEL, darken(BG_PANEL, 0.7f));
        // 3-layer border
        drawBorderRect(graphics, x, y, w, h, GOLD_DARK);
        // Each border ring is inset 1 px from the last, forming three nested 1 px frames from dark
        // gold inward to BORDER_INNER.
        drawBorderRect(graphics, x+1, y+1, w-2, h-2, GOLD_MID);
        drawBorderRect(graphics, x+2, y+2, w-4, h-4, BORDER_INNER);
        // Gold corner squares
        int cs = 4;
        // Corner squares are drawn after the borders so they cover where the rings meet; the 2×2
        // glow squares below sit 1 px inside each.
        graphics.m_280509_(x,       y,       x+cs,   y+cs,   GOLD_LIGHT);
        graphics.m_280509_(x+w-cs,  y,       x+w,    y+cs,   GOLD_LIGHT);
        graphics.m_280509_(x,       y+h-cs,  x+cs,   y+h,    GOLD_LIGHT);
        graphics.m_280509_(x+w-cs,  y+h-cs,  x+w,    y+h,    GOLD_LIGHT);
        // Corner micro-glow
        graphics.m_280509_(x+1,     y+1,     x+3,    y+3,    GOLD_GLOW);
        graphics.m_280509_(x+w-3,   y+1,     x+w-1,  y+3,    GOLD_GLOW);
        graphics.m_280509_(x+1,     y+h-3,   x+3,    y+h-1,  GOLD_GLOW);
        graphics.m_280509_(x+w-3,   y+h-3,   x+w-1,  y+h-1,  GOLD_GLOW);
    }

    /**
     * Draws a 1 px outline as four strips (top, bottom, left, right) that overlap at the corners;
     * the strip ends use x+w and y+h, so w and h are outer sizes.
     */
    private void drawBorderRect(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.m_280509_(x,   y,   x+w, y+1,   color);
        graphics.m_280509_(x,   y+h-1, x+w, y+h,  color);
        graphics.m_280509_(x,   y,   x+1, y+h,   color);
        graphics.m_280509_(x+w-1, y, x+w, y+h,   color);
    }

    /**
     * Scales each RGB channel by f and truncates, keeping alpha; BG_PANEL 0xC8080C18 with 0.7
     * becomes 0xC8050810 (8→5, 12→8, 24→16).
     */
    private static int darken(int c, float f) {
        int r=(int)(((c>>16)&0xFF)*f), g=(int)(((c>>8)&0xFF)*f), b=(int)((c&0xFF)*f);
        return (c&0xFF000000)|(r<<16)|(g<<8)|b;
    }

    @Override public boolean m_7043_() { return false; }
    /**
     * Stops NNTMenuMusic before the superclass runs, so the menu music does not carry over into
     * whatever screen follows.
     */
    @Override public void m_7379_() {
        NNTMenuMusic.stop();
        super.m_7379_();
    }
}
