/*
 * Draws a client-side character sheet with two parts: a sidebar showing race, the player model, an
 * NP bar and level, and a tabbed main panel for stats, race abilities, transformations and quests.
 * Player data comes from the local player's stats, magic-power and quest capabilities, which are
 * re-read on every render, so server-synced changes show without reopening. Each render first
 * advances the bar, fade and tab-hover animations. It then draws the dimmer, sidebar, panel, tabs
 * and the active tab's content, and calls super last. Clicking a tab only starts a fade-out;
 * animateFade makes the switch at zero alpha, clearing widgets and re-running setup, so the stat
 * upgrade buttons exist only on the Stats tab. Stat upgrades go to the server as packets, and
 * nothing here changes the stats locally.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuests;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.UpgradeStatPacket;
import com.brisabex.quest.Quest;
import com.brisabex.quest.QuestObjective;
import com.brisabex.quest.QuestRegistry;
import com.brisabex.quest.StoryQuestRegistry;
import com.brisabex.race.Race;
import com.brisabex.transformation.Transformation;
import com.brisabex.util.LangHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * All drawing positions derive from guiX/guiY. The tab, sub-tab, animation and capability fields
 * live on the instance and survive setup reruns, because setup only recomputes position, bar
 * targets and buttons.
 */
public class CharacterSheetScreen extends Screen {

    // ── Tabs ──────────────────────────────────────────────────────────────────
    private static final int TAB_STATS       = 0;
    /**
     * Tab ids double as indices into getTabLabels, tabHover and the click hit test, so the order
     * 0..3 must match across all of them.
     */
    private static final int TAB_ABILITIES   = 1;
    private static final int TAB_TRANS       = 2;
    private static final int TAB_QUESTS      = 3;
    /**
     * Changes only in animateFade once a fade-out finishes, never directly on click.
     */
    private int currentTab = TAB_STATS;

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int GUI_W          = 350;
    /**
     * Frame size in GUI pixels: an 88-wide sidebar, a 2-pixel gap and a main panel of 350-88-2 =
     * 260. Four 56-wide tabs with 2-pixel gaps span 4*56+3*2 = 230 pixels, starting 4 pixels into
     * the panel.
     */
    private static final int GUI_H          = 220;
    private static final int SIDEBAR_W      = 88;
    private static final int TAB_H          = 15;
    private static final int TAB_W          = 56;
    private static final int CONTENT_PAD    = 8;

    /**
     * Top-left of the whole frame, recomputed in setup so the frame stays centred on the current
     * screen size.
     */
    private int guiX, guiY;

    // ── Color palette ─────────────────────────────────────────────────────────
    // Background layers
    private static final int BG_SCREEN      = 0xCC020408;  // fundo da tela inteira
    private static final int BG_PANEL       = 0xF0080C18;  // painel principal (opaco)
    private static final int BG_SIDEBAR     = 0xF005080F;  // sidebar (ainda mais escuro)
    private static final int BG_DARK        = 0xFF030508;  // interior escuro / sub‑áreas
    private static final int BG_TAB_ON       = 0xDD0D1A35;  // aba ativa (azul escuro)
    private static final int BG_TAB_OFF      = 0x880A1228;  // aba inativa
    private static final int BG_ROW_ALT      = 0x18FFFFFF;  // linha zebrada (translúcida)
    private static final int BG_HOVER        = 0x28D4A017;  // hover translúcido

    // ── Gold ornament accent ─────────────────────────────────────────────────
    private static final int GOLD_DARK      = 0xFF6B4F0A;
    private static final int GOLD_MID       = 0xFFBB9900;
    private static final int GOLD_LIGHT     = 0xFFDDBB44;
    private static final int GOLD_GLOW      = 0xFFFFE066;

    // ── Borders ───────────────────────────────────────────────────────────────
    private static final int BORDER_INNER   = 0xFF0D1A35; // innermost panel border

    // ── Text ──────────────────────────────────────────────────────────────────
    private static final int TEXT_PRIMARY   = 0xFFE8DCC8;
    private static final int TEXT_SECONDARY = 0xFF7A8BA5;  // slate secondary
    private static final int TEXT_VALUE     = 0xFFFFFFFF;
    private static final int TEXT_MUTED     = 0xFF4A5568;
    /**
     * Indexed by stat row in the fixed order str, agi, vit, mag, end, spi, the same order used by
     * the bars, the stat names and the upgrade buttons.
     */
    private static final int[] ATTR_COLORS  = {
        0xFFE05C5C, 0xFF5CE07A, 0xFF5CA8E0,
        0xFFB05CE0, 0xFFE0A05C,0xFF5CE0D4
    }; // STR AGI VIT MAG END SPI

    // ── Stat bar (MP) ─────────────────────────────────────────────────────────
    public static final int BAR_MP_BG      = 0xFF06081A; // quase preto azulado
    public static final int BAR_MP_FG      = 0xFF2255CC; // azul
    public static final int BAR_MP_GLOW    = 0xAA4488FF; // azul glow

    // ── Stat bar (NP) ─────────────────────────────────────────────────────────
    private static final int BAR_NP_BG      = 0xFF0A0615; // quase preto arroxeado
    private static final int BAR_NP_FG      = 0xFF8820CC; // roxo
    private static final int BAR_NP_GLOW    = 0xAABB44FF; // violeta glow

    // ── Gold aliases ─────────────────────────────────────────────────────────
    private static final int GOLD1 = GOLD_MID;       // bordas laterais de aba ativa
    private static final int GOLD2 = GOLD_LIGHT;     // borda de aba ativa

    // ── Animation state ───────────────────────────────────────────────────────
    // Bar fill lerp (stat bars)
    private final float[] barAnim       = new float[6]; // current drawn pct
    /**
     * Both arrays follow the six-stat order; barTarget holds each stat as a 0..1 fraction and
     * barAnim holds the value drawBar actually shows.
     */
    private final float[] barTarget     = new float[6]; // pct target from stats
    /**
     * Each frame, barAnim moves this fraction of its remaining gap: heading from 0 toward 0.5 it
     * shows 0.05, then 0.095, approaching the target ever more slowly.
     */
    private static final float BAR_LERP = 0.10f;       // lerp speed per frame

    // Tab transition
    private float tabFade    = 1f;           // 0→1 alpha of content
    /**
     * Fade-in adds 0.09 per frame, so content goes from 0 to full in 12 frames (0.99 after 11,
     * clamped to 1 on the 12th); fade-out uses its own 0.18 step in animateFade.
     */
    private static final float FADE_SPEED = 0.09f;
    /**
     * While true, tabFade falls toward 0 and pendingTab holds the tab to show next; -1 means no
     * tab is queued.
     */
    private boolean fadingOut = false;
    private int pendingTab   = -1;

    // Tab hover animation (0→1)
    private final float[] tabHover = new float[4];

    // Model preview rotation
    private float modelRot = 0f;

    // Pulse timer for NP bar glow
    private float pulseTimer = 0f;

    /**
     * Either capability may be absent. Render then skips all tab content, and every tab renderer
     * assumes both fields are non-null.
     */
    private PlayerStats stats;
    private MagicPower mp;

    // ── Constructor ───────────────────────────────────────────────────────────
    public CharacterSheetScreen() {
        super(LangHelper.characterSheetTitle());
        // Without a local player both fields stay null until a later render finds the
        // capabilities.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(c -> stats = c);
            player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(c -> mp = c);
        }
    }

    /**
     * Setup hook, also called by animateFade after the widgets are cleared. It centres the frame
     * on the screen size and snaps the bars straight to their targets, so they don't sweep up from
     * zero on open. It adds the upgrade buttons only while the Stats tab is current.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Integer division centres the frame: on a 480-wide screen guiX = (480-350)/2 = 65.
        guiX = (f_96543_  - GUI_W) / 2;
        guiY = (f_96544_ - GUI_H) / 2;

        // Initialise bar targets silently
        if (stats != null) refreshBarTargets(true);

        // Stat buttons only on Stats tab
        if (currentTab == TAB_STATS) buildStatButtons();
    }

    /**
     * Converts each stat to a bar fraction, where 10000 or more fills the bar: a STR of 2500 gives
     * 0.25, and 15000 is capped at 1. With snap the shown value jumps to the target; without it
     * animateBars eases toward the target over later frames.
     */
    private void refreshBarTargets(boolean snap) {
        if (stats == null) return;
        int[] vals = {
            stats.getStr(), stats.getAgi(), stats.getVit(),
            stats.getMag(), stats.getEnd(), stats.getSpi()
        };
        for (int i = 0; i < 6; i++) {
            // 10000 maps to a full bar
            barTarget[i] = Math.min(1f, vals[i] / 10_000f);
            if (snap) barAnim[i] = barTarget[i];
        }
    }

    private void buildStatButtons() {
        // Without stats no buttons are created, and nothing re-adds them until setup runs again.
        if (stats == null) return;
        // keys are the stat ids sent in UpgradeStatPacket; their order matches ATTR_COLORS and the
        // rows in renderStatsTab.
        String[] keys   = {"str","agi","vit","mag","end","spi"};
        String[] labels = {"+STR","+AGI","+VIT","+MAG","+END","+SPI"};
        // These repeat the render geometry: contentW = 350-88-2-16 = 244, so bx = guiX+98+244-30 =
        // guiX+312, and a 28-wide button ends at guiX+340, inside the panel.
        int contentX = guiX + SIDEBAR_W + 2 + CONTENT_PAD;
        int contentW = GUI_W - SIDEBAR_W - 2 - CONTENT_PAD * 2;
        int bx = contentX + contentW - 30;
        // Sums the vertical steps renderStatsTab takes before its first row: divider TAB_H+3,
        // content gap 5, header 12, MP bar 13, separator 4, cost label 11 and affinity 12, giving
        // guiY+75. Changing any of those steps in renderStatsTab means changing this sum, or the
        // buttons drift off their rows.
        int by0 = guiY + TAB_H + 3 + 5 + 12 + 13 + 4 + 11 + 12;
        // Stat rows start at by0; buttons sit at the right edge of the content area
        for (int i = 0; i < keys.length; i++) {
            // Copied into an effectively final local so each lambda captures its own row's key.
            final String k = keys[i];
            // Row 0's button sits at guiY+80 and row 5's at guiY+180, each 11 pixels tall inside
            // its 20-pixel row.
            int by = by0 + i * 20 + 5; // 5px below row top inside the 20px row
            this.m_142416_(Button.m_253074_(Component.m_237113_(labels[i]), b -> {
                // Only the server applies the upgrade; the local stats change after it syncs, and
                // the per-frame refresh in render then animates the bar.
                NNTPacketHandler.sendToServer(new UpgradeStatPacket(k));
                refreshBarTargets(false);
            }).m_252794_(bx, by).m_253046_(28, 11).m_253136_());
        }
    }

    /**
     * Clicking the tab already shown does nothing. Otherwise the change is only queued, and a
     * second click during the fade-out replaces pendingTab.
     */
    private void requestTab(int t) {
        if (t == currentTab) return;
        fadingOut  = true;
        pendingTab = t;
    }

    // Quest sub‑tab: 0 = Modo Historia (story), 1 = NPCs
    private static final int QUEST_TAB_STORY = 0;
    /**
     * Values equal the sub-tab index i used both in renderQuestsTab and in the click handler.
     */
    private static final int QUEST_TAB_NPC   = 1;
    /**
     * Kept across main-tab switches, so returning to Quests shows the last chosen sub-tab within
     * this screen instance.
     */
    private int currentQuestTab = QUEST_TAB_STORY;

    // ── Tick ──────────────────────────────────────────────────────────────────
    @Override
    public void m_86600_() {
        super.m_86600_();
        modelRot  = (modelRot + 1.2f) % 360f;
        // Grows 0.04 per tick, and the sidebar uses sin(pulseTimer*2.5), so the NP glow repeats
        // about every 2π/0.1 ≈ 63 ticks.
        pulseTimer += 0.04f;
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Per-frame draw. Later fills cover earlier ones, so the dimmer goes first and
        // super.m_88315_ runs last, after all custom drawing.
        var mc = Minecraft.m_91087_();

        // Refresh capabilities live
        if (mc.f_91074_ != null) {
            // Re-read each frame so a capability that appears after opening is picked up. If the
            // player is gone, the last values are kept.
            mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(c -> stats = c);
            mc.f_91074_.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(c -> mp    = c);
        }
        refreshBarTargets(false); // the bars follow the stats the server syncs (upgrades)

        // Animate
        animateBars();
        animateFade();
        animateTabHover(mouseX, mouseY);

        // ── Full-screen dimmer ──────────────────────────────────────────────
        g.m_280509_(0, 0, f_96543_, f_96544_, BG_SCREEN);

        // ── Sidebar ─────────────────────────────────────────────────────────
        renderSidebar(g, mouseX, mouseY, partialTick);

        // ── Main panel ──────────────────────────────────────────────────────
        int rX = guiX + SIDEBAR_W + 2;
        int rW = GUI_W - SIDEBAR_W - 2;
        drawPanel(g, rX, guiY, rW, GUI_H);

        // ── Tabs ────────────────────────────────────────────────────────────
        renderTabs(g, rX, mouseX, mouseY);

        // ── Separator under tabs ────────────────────────────────────────────
        int divY = guiY + TAB_H + 3;
        // A gold rule under the tabs with a faint second line one pixel lower; divY also fixes
        // where the content begins.
        g.m_280509_(rX + 4, divY, rX + rW - 4, divY + 1, GOLD_DARK);
        g.m_280509_(rX + 6, divY + 1, rX + rW - 6, divY + 2, 0x22D4A017);

        // ── Content ─────────────────────────────────────────────────────────
        int contentX = rX + CONTENT_PAD;
        // Content starts 5 pixels below the divider, which is guiY+23 with TAB_H of 15.
        int contentY = divY + 5;
        int contentW = rW - CONTENT_PAD * 2;

        // If either capability is missing, the sidebar, panel and tabs are still drawn but no tab
        // content is.
        if (stats == null || mp == null) { super.m_88315_(g, mouseX, mouseY, partialTick); return; }

        // Each tab receives tabFade so its text and fills fade with the transition.
        switch (currentTab) {
            case TAB_STATS      -> renderStatsTab(g, contentX, contentY, contentW, tabFade);
            case TAB_ABILITIES  -> renderAbilitiesTab(g, contentX, contentY, contentW, tabFade);
            case TAB_TRANS      -> renderTransTab(g, contentX, contentY, contentW, tabFade);
            case TAB_QUESTS     -> renderQuestsTab(g, contentX, contentY, contentW, tabFade);
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    // ── Sidebar ───────────────────────────────────────────────────────────────
    private void renderSidebar(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The sidebar shares the panel style. Its dark band spans guiY+18 to guiY+188, and
        // GUI_H-50 = 170 gives the gold border exactly that height.
        drawPanel(g, guiX, guiY, SIDEBAR_W, GUI_H);

        // Inner accent band
        g.m_280509_(guiX + 4, guiY + 18, guiX + SIDEBAR_W - 4, guiY + GUI_H - 32, BG_DARK);
        drawBorderRect(g, guiX + 4, guiY + 18, SIDEBAR_W - 8, GUI_H - 50, GOLD_DARK);

        // Race label pill
        if (stats != null) {
            // The race name is resolved from a translation key built from the race id. It is
            // centred on the sidebar and drawn twice: a dark copy one pixel down-right, then the
            // copy in the race colour.
            String raceName = Component.m_237115_("brisabex.race." + stats.getRace().id).getString();
            int rc = raceColor();
            // Dark shadow pass
            g.m_280653_(f_96547_, Component.m_237113_(raceName), guiX + SIDEBAR_W/2 + 1, guiY + 6,
                0x55000000);
            g.m_280653_(f_96547_, Component.m_237113_(raceName), guiX + SIDEBAR_W/2, guiY + 5, rc);
            // Underline accent
            int lw = f_96547_.m_92895_(raceName) + 10;
            // The underline is 10 pixels wider than the name and centred on the sidebar.
            int lx = guiX + SIDEBAR_W/2 - lw / 2;
            g.m_280509_(lx, guiY + 14, lx + lw, guiY + 15, GOLD_DARK);
            g.m_280509_(lx + 2, guiY + 15, lx + lw - 2, guiY + 16, 0x33D4A017);
        }

        // Player model
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            // The model is drawn at scale 28 around (cx, cy). The look offsets are half the
            // distance from the mouse to a point 70 pixels below the frame top, so the model turns
            // with the cursor.
            int cx = guiX + SIDEBAR_W / 2;
            int cy = guiY + GUI_H - 38;
            float lookX = cx - mouseX;
            float lookY = guiY + 70 - mouseY;
            InventoryScreen.m_274545_(g, cx, cy, 28, lookX * 0.5f, lookY * 0.5f, mc.f_91074_);
        }

        // NP bar at bottom of sidebar
        if (stats != null) {
            int npBarX  = guiX + 5;
            int npBarY  = guiY + GUI_H - 28;
            int npBarW  = SIDEBAR_W - 10;
            int npBarH  = 8;
            // pulse ranges from 0.5 to 1.0, so the alpha passed in is 85..170. applyAlpha then
            // scales BAR_NP_GLOW's own 0xAA by it: 170*170/255 = 113 at the peak and 56 at the
            // trough.
            float pulse = 0.75f + 0.25f * (float)Math.sin(pulseTimer * 2.5f);
            int npGlow  = applyAlpha(BAR_NP_GLOW, (int)(170 * pulse));
            // The NP bar is always drawn full, and only its glow pulses; the actual power value is
            // the text drawn over it.
            drawBar(g, npBarX, npBarY, npBarW, npBarH, 1f,
                BAR_NP_BG, BAR_NP_FG, npGlow);

            // Formatted by LangHelper and centred over the bar, with the usual one-pixel shadow.
            String npStr = "NP: " + LangHelper.formatPowerLevel(stats.getPowerLevel());
            g.m_280653_(f_96547_, Component.m_237113_(npStr), guiX + SIDEBAR_W/2 + 1, npBarY + 1, 0x55000000);
            g.m_280653_(f_96547_, Component.m_237113_(npStr), guiX + SIDEBAR_W/2, npBarY, GOLD_GLOW);

            // Level below NP bar
            String lvlStr = "Lv. " + stats.getLevel();
            g.m_280653_(f_96547_, Component.m_237113_(lvlStr), guiX + SIDEBAR_W/2, guiY + GUI_H - 17, TEXT_SECONDARY);
        }
    }

    // ── Tabs ──────────────────────────────────────────────────────────────────
    // Labels resolved dynamically from lang keys
    private String[] getTabLabels() {
        // Resolved on every call, so the labels follow the current language. The order must match
        // the TAB_* ids.
        return new String[]{
            Component.m_237115_("brisabex.gui.character_sheet.stats_tab").getString(),
            Component.m_237115_("brisabex.gui.character_sheet.abilities_tab").getString(),
            Component.m_237115_("brisabex.gui.character_sheet.transformations_tab").getString(),
            Component.m_237115_("brisabex.gui.character_sheet.quests_tab").getString()
        };
    }

    /**
     * Tabs sit at guiY+1, spaced TAB_W+2 apart and starting 4 pixels into the panel. The click
     * handler and animateTabHover repeat this geometry, so all three must change together.
     */
    private void renderTabs(GuiGraphics g, int rX, int mouseX, int mouseY) {
        String[] TAB_LABELS = getTabLabels();
        int tabsStartX = rX + CONTENT_PAD - 4;
        int tabY = guiY + 1;
        for (int i = 0; i < 4; i++) {
            int tx = tabsStartX + i * (TAB_W + 2);
            boolean active  = (currentTab == i);
            boolean hovered = isTabHovered(tx, tabY, mouseX, mouseY) && !active;

            // Tab background
            int bg = active ? BG_TAB_ON : BG_TAB_OFF;
            g.m_280509_(tx, tabY, tx + TAB_W, tabY + TAB_H, bg);

            // Hover overlay
            if (tabHover[i] > 0.01f && !active) {
                // The overlay's alpha peaks at 0x1E (30 of 255) when tabHover reaches 1, adding an
                // amber tint over the inactive background.
                int ha = (int)(tabHover[i] * 0x1E);
                g.m_280509_(tx, tabY, tx + TAB_W, tabY + TAB_H, (ha << 24) | 0xFFAA22);
            }

            // Active tab highlight
            if (active) {
                // Top bright strip
                g.m_280509_(tx, tabY, tx + TAB_W, tabY + 1, GOLD2);
                // Left & right edges
                g.m_280509_(tx,         tabY, tx + 1,       tabY + TAB_H, GOLD1);
                // The active tab gets GOLD1 edges plus a BG_TAB_ON strip one pixel below it,
                // painted over the panel's top border so the tab looks joined to the panel.
                g.m_280509_(tx + TAB_W - 1, tabY, tx + TAB_W, tabY + TAB_H, GOLD1);
                // Bottom strip blends with content panel
                g.m_280509_(tx + 1, tabY + TAB_H, tx + TAB_W - 1, tabY + TAB_H + 1, BG_TAB_ON);
            } else {
                drawBorderRect(g, tx, tabY, TAB_W, TAB_H, GOLD_DARK);
            }

            // Label
            int tc = active ? GOLD2 : lerpColor(TEXT_MUTED, TEXT_SECONDARY, tabHover[i]);
            // The label colour blends from muted to secondary with the hover level. The label is
            // centred by its measured width, with a shadow one pixel down-right.
            int tw = f_96547_.m_92895_(TAB_LABELS[i]);
            g.m_280614_(f_96547_, Component.m_237113_(TAB_LABELS[i]), tx + (TAB_W - tw)/2 + 1, tabY + 3 + 1, 0x55000000, false);
            g.m_280614_(f_96547_, Component.m_237113_(TAB_LABELS[i]), tx + (TAB_W - tw)/2,     tabY + 3,     tc, false);
        }
    }

    private boolean isTabHovered(int tx, int ty, int mx, int my) {
        // Inclusive on both edges, so the hit area is (TAB_W+1)×(TAB_H+1); with the 2-pixel gap,
        // neighbouring tabs still don't overlap.
        return mx >= tx && mx <= tx + TAB_W && my >= ty && my <= ty + TAB_H;
    }

    // ── Stats tab ─────────────────────────────────────────────────────────────
    private void renderStatsTab(GuiGraphics g, int x, int y, int w, float alpha) {
        // Content is laid out top-down by advancing y, and these steps are mirrored in
        // buildStatButtons' by0 sum. a is tabFade scaled to 0..255; for example 0.5 becomes 127.
        int a = alphaInt(alpha);

        // Level / TP header
        String lvl = Component.m_237115_("brisabex.gui.character_sheet.level").getString() + ": " + stats.getLevel();
        drawTextShadow(g, lvl, x, y, applyAlpha(TEXT_PRIMARY, a));
        // TP count on right side of header
        int tp = stats.getTp();
        String tpStr = "TP: " + tp;
        // Green only when there are TP to spend.
        int tpColor = tp > 0 ? applyAlpha(0xFF55FF55, a) : applyAlpha(TEXT_MUTED, a);
        // Right-aligned 32 pixels in from the content edge, which keeps the text out of the
        // upgrade buttons' column.
        int tpX = x + w - f_96547_.m_92895_(tpStr) - 32; // leave room for upgrade buttons
        drawTextShadow(g, tpStr, tpX, y, tpColor);
        y += 12;

        // MP bar (NP is in sidebar)
        float mpPct = mp.getMaxMP() > 0 ? (float)mp.getCurrentMP() / mp.getMaxMP() : 0f;
        // A zero max MP gives an empty bar instead of dividing by zero. With w = 244 the bar ends
        // at x+210, just left of the buttons at x+214.
        drawBarLabeled(g, x, y, w - 34, 9, mpPct, BAR_MP_BG, applyAlpha(BAR_MP_FG, a), applyAlpha(BAR_MP_GLOW, a),
            "PM", mp.getCurrentMP() + " / " + mp.getMaxMP(), alpha);
        y += 13;

        // Thin separator
        g.m_280509_(x, y, x + w - 34, y + 1, applyAlpha(GOLD_DARK, a));
        g.m_280509_(x + 2, y + 1, x + w - 36, y + 2, applyAlpha(0x22D4A017, a));
        y += 4;

        // Attribute upgrade costs
        int[] costs = {
            stats.getUpgradeCostStr(), stats.getUpgradeCostAgi(),
            stats.getUpgradeCostVit(), stats.getUpgradeCostMag(),
            stats.getUpgradeCostEnd(), stats.getUpgradeCostSpi()
        };

        // TP available label
        String tpAvail = Component.m_237115_("brisabex.gui.character_sheet.cost").getString() + " " + stats.getTp() + " TP";
        drawTextShadow(g, tpAvail, x, y, applyAlpha(TEXT_MUTED, a));
        y += 11;

        // Race affinity
        String affStr = "✦ " + stats.getRace().getAffinityLabel();
        // The label colour is chosen by the race's primary affinity.
        int affColor = getRaceAffinityColor(stats.getRace());
        drawTextShadow(g, affStr, x, y, applyAlpha(affColor, a));
        y += 12;

        // Attribute rows
        String[] keys   = {"str","agi","vit","mag","end","spi"};
        int[]    vals   = {stats.getStr(), stats.getAgi(), stats.getVit(), stats.getMag(), stats.getEnd(), stats.getSpi()};
        String[] names  = {
            Component.m_237115_("brisabex.stat.str").getString(),
            Component.m_237115_("brisabex.stat.agi").getString(),
            Component.m_237115_("brisabex.stat.vit").getString(),
            Component.m_237115_("brisabex.stat.mag").getString(),
            Component.m_237115_("brisabex.stat.end").getString(),
            Component.m_237115_("brisabex.stat.spi").getString()
        };

        // Six rows of 20 pixels. barW = 244-72-66 = 106 with the default content width, so bars
        // run from x+72 to x+178 and the cost label starts at x+180.
        int ROW_H = 20; // row height
        int barX = x + 72;
        int barW = w - 72 - (34 + 32); // reserve 32px right for upgrade buttons

        // Race affinity → highlighted stat index (0=str,1=agi,2=vit,3=mag,4=end,5=spi)
        Race.Affinity affinity = stats.getRace().getPrimaryAffinity();
        // A switch expression over an enum must cover every constant, so adding an Affinity
        // constant without a case here and in getRaceAffinityColor stops compilation.
        int affinityStatIdx = switch (affinity) {
            case STRENGTH  -> 0;
            case AGILITY   -> 1;
            case VITALITY  -> 2;
            case MAGIC     -> 3;
            case ENDURANCE -> 4;
            case SPIRIT    -> 5;
        };

        for (int row = 0; row < 6; row++) {
            // Even rows get a translucent band. The affinity row also gets a one-pixel gold line
            // at its left edge.
            int ry = y + row * ROW_H;

            // Row background (zebra)
            if (row % 2 == 0) g.m_280509_(x - 2, ry - 1, x + w - 32, ry + ROW_H - 2, applyAlpha(BG_ROW_ALT, a));

            // Affinity highlight — subtle gold left-edge accent
            if (row == affinityStatIdx) {
                g.m_280509_(x - 2, ry - 1, x - 1, ry + ROW_H - 2, applyAlpha(0xFFFFD700, a));
            }

            // Stat name
            drawTextShadow(g, names[row], x, ry + 5, applyAlpha(ATTR_COLORS[row], a));
            // Value
            String vs = String.valueOf(vals[row]);
            drawTextShadow(g, vs, x + 56, ry + 5, applyAlpha(TEXT_VALUE, a));
            // Cost — color-coded by price
            String costLabel = costs[row] + "TP";
            int costColor;
            // Thresholds are inclusive: a cost of 5 is green, 6–15 yellow, 16–40 orange, 41–100
            // red, and anything above 100 magenta.
            if      (costs[row] <= 5)   costColor = 0xFF55FF55; // green  — cheap
            else if (costs[row] <= 15)  costColor = 0xFFFFFF55; // yellow — ok
            else if (costs[row] <= 40)  costColor = 0xFFFFAA00; // orange — getting pricey
            else if (costs[row] <= 100) costColor = 0xFFFF5555; // red    — expensive
            else                        costColor = 0xFFFF00FF; // magenta— very expensive
            // The bar drawn after the cost label uses barAnim, not the raw stat, so upgrades grow
            // smoothly. Its glow is the row colour lightened by 55 per channel.
            drawTextShadow(g, costLabel, barX + barW + 2, ry + 5, applyAlpha(costColor, a));
            // Animated bar
            drawBar(g, barX, ry + 4, barW, 8, barAnim[row], applyAlpha(0xFF05080F, a), applyAlpha(ATTR_COLORS[row], a), applyAlpha(lighten(ATTR_COLORS[row]), a));
        }
        // Skips past the six rows plus a 4-pixel gap.
        y += 6 * ROW_H + 4;

        // Thin divider
        g.m_280509_(x, y, x + w - 34, y + 1, applyAlpha(GOLD_DARK, a));
        y += 5;

        // Transformation indicator
        String tk = stats.getCurrentTransformation();
        // A null, empty or "none" key all show the name for "none".
        String tn = LangHelper.transformationName(tk != null && !tk.isEmpty() && !tk.equals("none") ? tk : "none").getString();
        drawTextShadow(g, Component.m_237115_("brisabex.gui.character_sheet.transformation").getString() + ": " + tn, x, y, applyAlpha(GOLD1, a));
    }

    /**
     * Same exhaustiveness rule as the affinity switch in renderStatsTab.
     */
    private int getRaceAffinityColor(Race race) {
        return switch (race.getPrimaryAffinity()) {
            case STRENGTH  -> 0xFFFF5555;
            case AGILITY   -> 0xFF55FFFF;
            case VITALITY  -> 0xFF55FF55;
            case MAGIC     -> 0xFFAA00FF;
            case ENDURANCE -> 0xFFFFAA00;
            case SPIRIT    -> 0xFFFFFF55;
        };
    }

    // ── Abilities tab ─────────────────────────────────────────────────────────
    private void renderAbilitiesTab(GuiGraphics g, int x, int y, int w, float alpha) {
        int a = alphaInt(alpha);
        Race race = stats.getRace();

        // Header: the translated race name, a dash, then the tab title, in the race colour.
        drawTextShadow(g, Component.m_237115_("brisabex.race." + race.id).getString()
            + " — " + Component.m_237115_("brisabex.gui.character_sheet.abilities_tab").getString(), x, y, applyAlpha(raceColor(), a));
        y += 12;
        g.m_280509_(x, y, x + w, y + 1, applyAlpha(GOLD_DARK, a));
        g.m_280509_(x + 2, y + 1, x + w - 2, y + 2, applyAlpha(0x22D4A017, a));
        y += 8;

        // One row per entry in race.abilities, with text fetched from LangHelper by index. Rows
        // sit 14 pixels apart, and even rows get a band.
        for (int i = 0; i < race.abilities.length; i++) {
            String abil = LangHelper.raceAbility(race, i).getString();
            // Alternating row
            if (i % 2 == 0) g.m_280509_(x - 2, y - 1, x + w, y + 12, applyAlpha(BG_ROW_ALT, a));
            // Bullet
            g.m_280509_(x + 2, y + 3, x + 5, y + 6, applyAlpha(GOLD1, a));
            // Together with the previous fill, two overlapping rectangles form a small
            // cross-shaped gold bullet.
            g.m_280509_(x + 1, y + 4, x + 6, y + 5, applyAlpha(GOLD2, a));
            drawTextShadow(g, abil, x + 10, y + 1, applyAlpha(TEXT_PRIMARY, a));
            y += 14;
        }

        y += 6;
        // The unlocked section is drawn only when the list is non-empty. Its entries are drawn as
        // stored strings, without translation.
        List<String> unlocked = stats.getUnlockedAbilities();
        if (!unlocked.isEmpty()) {
            g.m_280509_(x, y, x + w, y + 1, applyAlpha(GOLD_DARK, a));
            y += 6;
            drawTextShadow(g, Component.m_237115_("brisabex.ability.unlocked").getString(), x, y, applyAlpha(GOLD1, a));
            y += 12;
            for (String ab : unlocked) {
                g.m_280509_(x + 2, y + 4, x + 6, y + 5, applyAlpha(0xFF55FF88, a));
                g.m_280509_(x + 3, y + 3, x + 5, y + 7, applyAlpha(0xFF55FF88, a));
                drawTextShadow(g, ab, x + 10, y + 1, applyAlpha(0xFF88FFAA, a));
                y += 13;
            }
        }
    }

    // ── Transformations tab ───────────────────────────────────────────────────
    private void renderTransTab(GuiGraphics g, int x, int y, int w, float alpha) {
        int a = alphaInt(alpha);

        drawTextShadow(g, Component.m_237115_("brisabex.gui.character_sheet.transformations_tab").getString()
            + " — " + Component.m_237115_("brisabex.race." + stats.getRace().id).getString(), x, y, applyAlpha(raceColor(), a));
        y += 12;
        g.m_280509_(x, y, x + w, y + 1, applyAlpha(GOLD_DARK, a));
        y += 8;

        // Transformation keys for the race, with "none" always first.
        String[] trans = getTransformations(stats.getRace());
        String current = stats.getCurrentTransformation();

        for (int i = 0; i < trans.length; i++) {
            String key     = trans[i];
            // A row is active by string equality with the current key, so a null current key marks
            // no row active.
            boolean active = key.equals(current);
            String name    = LangHelper.transformationName(key).getString();
            Transformation tObj = Transformation.fromKey(key);
            int tier = tObj.getTier(); // 1/2/3 — used for color accent

            // The "none" row is 14 pixels tall with no detail line; other rows are 18 tall, with
            // their costs drawn at y+10.
            int rowH = key.equals("none") ? 14 : 18;

            // Row background
            if (active) {
                // Active row — glowing gold
                g.m_280509_(x - 2, y - 1, x + w, y + rowH - 1, applyAlpha(0x33D4A017, a));
                // The active row gets a translucent gold fill and a 2-pixel gold stripe on its
                // left edge.
                g.m_280509_(x - 2, y - 1, x, y + rowH - 1, applyAlpha(GOLD1, a));
            } else if (i % 2 == 0) {
                g.m_280509_(x - 2, y - 1, x + w, y + rowH - 1, applyAlpha(BG_ROW_ALT, a));
            }

            // Transform icon / bullet
            String prefix = active ? "▶ " : "  ";
            // Tier colour: t1=cyan, t2=orange, t3=magenta
            int tierColor = tier == 3 ? applyAlpha(0xFFFF00FF, a)
                          : tier == 2 ? applyAlpha(0xFFFF5500, a)
                          : tier == 1 ? applyAlpha(0xFF55FFFF, a)
                          :             applyAlpha(TEXT_MUTED, a);
            // Active rows are gold whatever their tier. Otherwise tier 3 is magenta, tier 2
            // orange, tier 1 cyan, and any other value muted.
            int nameColor = active ? applyAlpha(GOLD2, a) : tierColor;
            drawTextShadow(g, prefix + name, x + 4, y + 2, nameColor);

            // Detail line (skipped for the compact "none" row)
            if (!key.equals("none") && rowH > 14) {
                // Shows the activation cost and the per-second drain to one decimal, e.g. "50 PM
                // |  2.5/s". The line turns red when current MP is below the activation cost.
                String info = tObj.mpCostToActivate + " PM  |  " + String.format("%.1f", tObj.mpDrainPerSecond) + "/s";
                int infoColor = applyAlpha(TEXT_MUTED, a);
                if (mp != null && mp.getCurrentMP() < tObj.mpCostToActivate) infoColor = applyAlpha(0xFFFF5555, a);
                drawTextShadow(g, info, x + 10, y + 10, infoColor);
            }

            // Active badge
            if (active) {
                // The badge is 6 pixels wider than its text, right-aligned in the row and drawn
                // over the row background.
                String badge = "ATIVA";
                int bw = f_96547_.m_92895_(badge) + 6;
                int bx2 = x + w - bw - 2;
                g.m_280509_(bx2, y + 2, bx2 + bw, y + 11, applyAlpha(0xFF1A3A1A, a));
                drawBorderRect(g, bx2, y + 2, bw, 9, applyAlpha(0xFF44AA44, a));
                g.m_280614_(f_96547_, Component.m_237113_(badge), bx2 + 3, y + 3, applyAlpha(0xFF55FF55, a), false);
            }

            y += rowH;
        }
    }

    /**
     * The default branch gives races not listed only the "none" row.
     */
    private String[] getTransformations(Race race) {
        return switch (race) {
            case DEMON   -> new String[]{"none","demon_mark","assault_mode","true_demon"};
            case FAIRY   -> new String[]{"none","fairy_increase","true_fairy"};
            case GIANT   -> new String[]{"none","giant_form"};
            case GODDESS -> new String[]{"none","goddess_form","stigma"};
            case VAMPIRE -> new String[]{"none","vampire_lord"};
            case ANGEL   -> new String[]{"none","angel_ark"};
            default      -> new String[]{"none"};
        };
    }

    // ── Quests tab ────────────────────────────────────────────────────────────
    private void renderQuestsTab(GuiGraphics g, int x, int y, int w, float alpha) {
        // Draws the sub-tab bar, then the selected quest section; nothing is drawn without a local
        // player.
        int a = alphaInt(alpha);
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // ── Top sub-tab bar: Story Mode | NPCs ───────────────────────────────
        String[] subLabels = {
            Component.m_237115_("brisabex.gui.quests.story_mode").getString(),
            "NPCs"
        };
        // Sub-tabs are 68×12 with a 4-pixel gap, at the content top; the click handler uses the
        // same numbers.
        int subTabW = 68, subTabH = 12;
        for (int i = 0; i < 2; i++) {
            int tx = x + i * (subTabW + 4);
            boolean active = (currentQuestTab == i);
            g.m_280509_(tx, y, tx + subTabW, y + subTabH,
                active ? applyAlpha(BG_TAB_ON, a) : applyAlpha(BG_TAB_OFF, a));
            drawBorderRect(g, tx, y, subTabW, subTabH, active ? applyAlpha(GOLD1, a) : applyAlpha(GOLD_DARK, a));
            int tw2 = f_96547_.m_92895_(subLabels[i]);
            g.m_280614_(f_96547_, Component.m_237113_(subLabels[i]), tx + (subTabW - tw2) / 2, y + 2,
                active ? applyAlpha(GOLD2, a) : applyAlpha(TEXT_MUTED, a), false);
        }
        y += subTabH + 4;
        g.m_280509_(x, y, x + w, y + 1, applyAlpha(GOLD_DARK, a));
        y += 4;

        // Lambdas can capture only effectively final locals, so the y cursor lives in a
        // one-element array. The sections advance curY[0] as they draw.
        final int[] capturedY = {y};

        // If the player has no quest capability, only the sub-tab bar is shown.
        player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
            final int[] curY = {capturedY[0]};
            final int lh = 11;

            if (currentQuestTab == QUEST_TAB_STORY) {
                renderStoryQuestsSection(g, x, curY, w, lh, a, quests);
            } else {
                renderNpcQuestsSection(g, x, curY, w, lh, a, quests);
            }
        });
    }

    /** Renders the Story Mode quests tab — single-line objectives with chapter progress. */
    private void renderStoryQuestsSection(GuiGraphics g, int x, int[] curY, int w, int lh,
                                           int a, PlayerQuests quests) {
        // Counts completed ids that the story registry marks as story quests; a totalChapters of 0
        // leaves the progress bar empty.
        var storyActive  = quests.getActiveStoryQuests();
        long storyCompleted = quests.getCompletedQuestIds().stream()
            .filter(StoryQuestRegistry::isStoryQuest).count();
        int totalChapters = StoryQuestRegistry.getTotalChapters();

        // Overall progress bar
        String progressStr = "Progresso: " + storyCompleted + "/" + totalChapters;
        drawTextShadow(g, progressStr, x, curY[0], applyAlpha(TEXT_SECONDARY, a));
        float storyPct = totalChapters > 0 ? (float)storyCompleted / totalChapters : 0f;
        // The bar fills the rest of the row to the right of the progress label.
        int pbX = x + f_96547_.m_92895_(progressStr) + 6;
        int pbW = w - f_96547_.m_92895_(progressStr) - 6;
        drawBar(g, pbX, curY[0] + 1, pbW, 7, storyPct,
            applyAlpha(0xFF06081A, a), applyAlpha(0xFF3366AA, a), applyAlpha(0xAA5599FF, a));
        curY[0] += lh + 3;

        // An empty active list shows one of two things. If every chapter is finished (completed ≥
        // total, with total > 0), a gold banner appears; otherwise, including when total is 0, the
        // select-race hint appears.
        if (storyActive.isEmpty()) {
            // No active story quest — tell the player to select race or already done
            if (storyCompleted >= totalChapters && totalChapters > 0) {
                int ey = curY[0] + 2;
                g.m_280509_(x, ey, x + w, ey + 22, applyAlpha(0x22FFDD44, a));
                drawBorderRect(g, x, ey, w, 22, applyAlpha(GOLD1, a));
                g.m_280653_(f_96547_, Component.m_237113_("✦ Modo História Concluído!"),
                    x + w / 2, ey + 7, applyAlpha(GOLD_GLOW, a));
                curY[0] += 28;
            } else {
                int ey = curY[0] + 2;
                g.m_280509_(x, ey, x + w, ey + 20, applyAlpha(0x22FFFFFF, a));
                drawBorderRect(g, x, ey, w, 20, applyAlpha(0xFF333344, a));
                g.m_280653_(f_96547_,
                    Component.m_237113_(Component.m_237115_("brisabex.gui.quests.select_race").getString()),
                    x + w / 2, ey + 6, applyAlpha(TEXT_MUTED, a));
                curY[0] += 28;
            }
        } else {
            for (Quest quest : storyActive) {
                int chapter = StoryQuestRegistry.getChapterNumber(quest.id);
                // Quest card background
                int cardH = 14 + quest.objectives.size() * lh + lh + 2; // title + objectives + reward row
                // With lh of 11, a card with two objectives is 14+22+11+2 = 49 tall. The cursor
                // advances 13+22+2+17 = 54, leaving a small gap before the next card.
                g.m_280509_(x - 2, curY[0] - 2, x + w, curY[0] + cardH, applyAlpha(0x33D4A017, a));
                g.m_280509_(x - 2, curY[0] - 2, x, curY[0] + cardH, applyAlpha(GOLD2, a)); // gold left stripe
                drawBorderRect(g, x - 2, curY[0] - 2, w + 2, cardH, applyAlpha(GOLD_DARK, a));

                // Chapter badge + title
                String chapLabel = "Capítulo " + chapter + "/" + totalChapters;
                // The chapter badge is right-aligned, with its background padded 3 pixels left and
                // 2 pixels right of the text.
                int clw = f_96547_.m_92895_(chapLabel);
                g.m_280509_(x + w - clw - 6, curY[0] - 1, x + w - 1, curY[0] + lh - 1, applyAlpha(0x44D4A017, a));
                g.m_280614_(f_96547_, Component.m_237113_(chapLabel), x + w - clw - 3, curY[0], applyAlpha(TEXT_SECONDARY, a), false);
                drawTextShadow(g, "▶ " + getQuestTitle(quest.titleKey), x + 4, curY[0], applyAlpha(GOLD_GLOW, a));
                curY[0] += lh + 2;

                // One line per objective with a tiny progress bar
                for (QuestObjective obj : quest.objectives) {
                    boolean done = obj.isCompleted();
                    String check = done ? "✔ " : "○ ";
                    int objColor = done ? applyAlpha(0xFF44CC44, a) : applyAlpha(TEXT_SECONDARY, a);
                    drawTextShadow(g, check + getObjectiveText(obj), x + 8, curY[0], objColor);

                    // Mini progress bar
                    int mbarX = x + w - 36, mbarW = 34, mbarH = 6;
                    // A 34-pixel mini bar at the row's right edge. drawBar clamps getProgress to
                    // 0..1; the bar is green when done and blue otherwise.
                    drawBar(g, mbarX, curY[0] + 1, mbarW, mbarH, obj.getProgress(),
                        applyAlpha(0xFF05080F, a),
                        done ? applyAlpha(0xFF33AA33, a) : applyAlpha(0xFF2255CC, a),
                        done ? applyAlpha(0xAA55CC55, a) : applyAlpha(0xAA4488FF, a));
                    curY[0] += lh;
                }

                // Reward line
                curY[0] += 2;
                // The "+ N hab." suffix appears only when the reward unlocks at least one ability.
                String reward = "⬡ " + quest.reward.tp + " TP"
                    + (quest.reward.unlockedAbilities.isEmpty() ? "" : " + " + quest.reward.unlockedAbilities.size() + " hab.");
                drawTextShadow(g, reward, x + 8, curY[0], applyAlpha(0xFFFFDD44, a));
                curY[0] += lh + 6;
            }
        }

        // Completed story quests (collapsed summary)
        if (storyCompleted > 0) {
            // The completed summary appears only when the count is above zero. The bracketed count
            // comes from the id filter, while the list also skips ids QuestRegistry cannot
            // resolve, so such an id is counted but not listed.
            g.m_280509_(x, curY[0], x + w, curY[0] + 1, applyAlpha(0xFF222233, a));
            curY[0] += 4;
            drawSectionTitle(g, Component.m_237115_("brisabex.gui.quests.completed").getString()
                + "  [" + storyCompleted + "]", x, curY[0], applyAlpha(0xFF44AA44, a));
            curY[0] += lh + 3;
            for (String id : quests.getCompletedQuestIds()) {
                if (!StoryQuestRegistry.isStoryQuest(id)) continue;
                Quest template = QuestRegistry.getById(id);
                if (template == null) continue;
                int ch = StoryQuestRegistry.getChapterNumber(id);
                drawTextShadow(g, "✔ Cap." + ch + " — " + getQuestTitle(template.titleKey),
                    x + 4, curY[0], applyAlpha(0xFF336633, a));
                curY[0] += lh;
            }
        }
    }

    /** Renders the NPC quests section. */
    private void renderNpcQuestsSection(GuiGraphics g, int x, int[] curY, int w, int lh,
                                         int a, PlayerQuests quests) {
        // The active heading is always drawn, followed by either one card per quest or a
        // placeholder box.
        var npcActive = quests.getActiveNpcQuests();
        drawSectionTitle(g, Component.m_237115_("brisabex.gui.quests.active").getString(), x, curY[0], applyAlpha(GOLD2, a));
        curY[0] += lh + 4;

        if (npcActive.isEmpty()) {
            int ey = curY[0] + 4;
            g.m_280509_(x, ey, x + w, ey + 20, applyAlpha(0x22FFFFFF, a));
            drawBorderRect(g, x, ey, w, 20, applyAlpha(0xFF333344, a));
            g.m_280653_(f_96547_,
                Component.m_237113_(Component.m_237115_("brisabex.gui.quests.none_active").getString()),
                x + w / 2, ey + 6, applyAlpha(TEXT_MUTED, a));
            curY[0] += 30;
        } else {
            for (Quest quest : npcActive) {
                // Each NPC quest gets a one-line title band with a gold left stripe, objectives
                // without progress bars, a reward line, and a divider ending 40 pixels before the
                // right edge.
                g.m_280509_(x - 2, curY[0] - 1, x + w, curY[0] + lh + 1, applyAlpha(0x22D4A017, a));
                g.m_280509_(x - 2, curY[0] - 1, x, curY[0] + lh + 1, applyAlpha(GOLD1, a));
                drawTextShadow(g, "▸ " + getQuestTitle(quest.titleKey), x + 4, curY[0], applyAlpha(GOLD1, a));
                curY[0] += lh + 1;
                for (QuestObjective obj : quest.objectives) {
                    boolean done = obj.isCompleted();
                    String check = done ? "✔ " : "○ ";
                    int objColor = done ? applyAlpha(0xFF44CC44, a) : applyAlpha(TEXT_SECONDARY, a);
                    drawTextShadow(g, check + getObjectiveText(obj), x + 8, curY[0], objColor);
                    curY[0] += lh;
                }
                curY[0] += 2;
                String reward = "⬡ " + quest.reward.tp + " TP"
                    + (quest.reward.unlockedAbilities.isEmpty() ? "" : " + " + quest.reward.unlockedAbilities.size() + " hab.");
                drawTextShadow(g, reward, x + 8, curY[0], applyAlpha(0xFFFFDD44, a));
                curY[0] += lh + 3;
                g.m_280509_(x, curY[0], x + w - 40, curY[0] + 1, applyAlpha(0xFF222233, a));
                curY[0] += 4;
            }
        }

        // Completed NPC quests
        long npcCompleted = quests.getCompletedQuestIds().stream()
            .filter(id -> !StoryQuestRegistry.isStoryQuest(id)).count();
        // Unlike the story section, the completed heading here is always drawn, even when the
        // count is 0. The count covers every completed id that is not a story quest.
        g.m_280509_(x, curY[0], x + w, curY[0] + 1, applyAlpha(GOLD1, a));
        curY[0] += 5;
        drawSectionTitle(g, Component.m_237115_("brisabex.gui.quests.completed").getString()
            + "  [" + npcCompleted + "]", x, curY[0], applyAlpha(0xFF44AA44, a));
        curY[0] += lh + 3;
        for (String id : quests.getCompletedQuestIds()) {
            if (StoryQuestRegistry.isStoryQuest(id)) continue;
            Quest template = QuestRegistry.getById(id);
            if (template != null) {
                drawTextShadow(g, "✔ " + getQuestTitle(template.titleKey), x + 4, curY[0], applyAlpha(0xFF336633, a));
                curY[0] += lh;
            }
        }
    }

    private String getQuestTitle(String key) {
        return Component.m_237115_(key).getString();
    }

    /** Returns a human-readable objective line using lang keys. */
    private String getObjectiveText(QuestObjective obj) {
        // Builds each line from a per-type translated prefix, the required amount and the progress
        // text. Types not listed fall to the default, which shows the raw targetId and the
        // progress.
        return switch (obj.type) {
            case REACH_LEVEL -> Component.m_237115_("brisabex.objective.reach_level").getString()
                + " " + obj.getRequiredAmount() + " (" + obj.getProgressText() + ")";
            // targetId is inserted raw, untranslated, between the amount and the progress.
            case KILL_ENTITY -> Component.m_237115_("brisabex.objective.defeat").getString()
                + " " + obj.getRequiredAmount() + " " + obj.targetId
                + " (" + obj.getProgressText() + ")";
            case TALK_TO_NPC -> Component.m_237115_("brisabex.objective.talk_to").getString()
                + " " + obj.targetId + " (" + obj.getProgressText() + ")";
            case TRANSFORM -> Component.m_237115_("brisabex.objective.transform").getString()
                + " " + obj.getRequiredAmount() + "x (" + obj.getProgressText() + ")";
            case USE_ABILITY -> Component.m_237115_("brisabex.objective.use_ability").getString()
                + " " + obj.getRequiredAmount() + "x (" + obj.getProgressText() + ")";
            case REACH_POWER_LEVEL -> Component.m_237115_("brisabex.objective.reach_pl").getString()
                + " " + obj.getRequiredAmount() + " (" + obj.getProgressText() + ")";
            default -> obj.targetId + " " + obj.getProgressText();
        };
    }

    // ── Mouse interaction ─────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Left button only. The tab hit test repeats renderTabs' geometry with inclusive bounds,
        // and a hit consumes the click even on the tab already shown.
        if (button == 0) {
            int rX = guiX + SIDEBAR_W + 2;
            int tabsStartX = rX + CONTENT_PAD - 4;
            for (int i = 0; i < 4; i++) {
                int tx = tabsStartX + i * (TAB_W + 2);
                int ty = guiY + 1;
                if (mx >= tx && mx <= tx + TAB_W && my >= ty && my <= ty + TAB_H) {
                    requestTab(i);
                    return true;
                }
            }
            // Quest sub-tabs (Story / NPCs) when quests tab is active
            if (currentTab == TAB_QUESTS) {
                // Recomputes contentX/contentY the way render does. The check reads currentTab,
                // which during a fade-out is still the old tab, so sub-tabs respond only while
                // Quests is the tab actually shown.
                int contentX = rX + CONTENT_PAD;
                int divY = guiY + TAB_H + 3;
                int contentY = divY + 5;
                int subTabW = 68, subTabH = 12;
                for (int i = 0; i < 2; i++) {
                    int tx = contentX + i * (subTabW + 4);
                    if (mx >= tx && mx <= tx + subTabW && my >= contentY && my <= contentY + subTabH) {
                        currentQuestTab = i;
                        return true;
                    }
                }
            }
        }
        // Clicks not consumed above fall through to super.
        return super.m_6375_(mx, my, button);
    }

    // ── Animations ────────────────────────────────────────────────────────────
    private void animateBars() {
        // Runs once per render, so a bar's speed depends on the frame rate.
        for (int i = 0; i < 6; i++) {
            barAnim[i] = Mth.m_14179_(BAR_LERP, barAnim[i], barTarget[i]);
        }
    }

    /**
     * Fade-out goes from 1 to 0 in six frames of 0.18 (0.10 after five, clamped to 0 on the
     * sixth). At zero it swaps tabs, clears widgets and reruns setup. Setup re-adds the upgrade
     * buttons only if the new tab is Stats, and also snaps the bars.
     */
    private void animateFade() {
        if (fadingOut) {
            tabFade = Math.max(0f, tabFade - 0.18f);
            if (tabFade <= 0f) {
                currentTab = pendingTab;
                pendingTab = -1;
                fadingOut  = false;
                m_169413_(); // rebuild stat buttons for new tab
                // Setup also recentres the frame; tabFade is set to 0 after it so the new tab
                // fades in from nothing.
                m_7856_();
                tabFade    = 0f;
            }
        } else {
            tabFade = Math.min(1f, tabFade + FADE_SPEED);
        }
    }

    /**
     * Hover eases 0.15 per frame toward 1 or 0, using the same inclusive bounds as isTabHovered.
     */
    private void animateTabHover(int mx, int my) {
        int rX = guiX + SIDEBAR_W + 2;
        int tabsStartX = rX + CONTENT_PAD - 4;
        for (int i = 0; i < 4; i++) {
            int tx = tabsStartX + i * (TAB_W + 2);
            boolean hov = mx >= tx && mx <= tx + TAB_W && my >= guiY + 1 && my <= guiY + 1 + TAB_H;
            tabHover[i] = Mth.m_14179_(0.15f, tabHover[i], hov ? 1f : 0f);
        }
    }

    // ── Draw helpers ──────────────────────────────────────────────────────────

    // ── Panel with layered borders and gold corner accents ──────────────────
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Dark translucent fill
        g.m_280024_(x, y, x + w, y + h, BG_PANEL, darken(BG_PANEL, 0.7f));
        // Outer + mid + inner borders
        drawBorderRect(g, x,     y,     w,   h,   GOLD_DARK);
        // The fill is a gradient from BG_PANEL to a copy at 70% brightness. Three nested one-pixel
        // borders come next, then 4-pixel gold corner squares, each with a brighter 2-pixel square
        // one pixel inside.
        drawBorderRect(g, x+1,   y+1,   w-2, h-2, GOLD_MID);
        drawBorderRect(g, x+2,   y+2,   w-4, h-4, BORDER_INNER);
        // Gold corner accents (4px squares)
        int cs = 4; // corner size
        int gt = GOLD2;      // gold corner
        int gm = GOLD_GLOW;  // bright corner pixel
        // Top-left
        g.m_280509_(x,       y,       x+cs,   y+cs, gt);
        // Top-right
        g.m_280509_(x+w-cs,  y,       x+w,    y+cs, gt);
        // Bottom-left
        g.m_280509_(x,       y+h-cs,  x+cs,   y+h,  gt);
        // Bottom-right
        g.m_280509_(x+w-cs,  y+h-cs,  x+w,    y+h,  gt);
        // Accent pixel at extreme corners
        g.m_280509_(x+1,       y+1,       x+3,       y+3,       gm);
        g.m_280509_(x+w-3,     y+1,       x+w-1,     y+3,       gm);
        g.m_280509_(x+1,       y+h-3,     x+3,       y+h-1,     gm);
        g.m_280509_(x+w-3,     y+h-3,     x+w-1,     y+h-1,     gm);
    }

    /**
     * Paints four one-pixel strips along the inside edges of the w×h box. The corners are painted
     * twice, which only shows with translucent colours.
     */
    private static void drawBorderRect(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x,       y,       x+w,   y+1,   color);
        g.m_280509_(x,       y+h-1,   x+w,   y+h,   color);
        g.m_280509_(x,       y,       x+1,   y+h,   color);
        g.m_280509_(x+w-1,   y,       x+w,   y+h,   color);
    }

    /**
     * pct is clamped to 0..1, so callers may pass out-of-range values. The fill is inset one
     * pixel, with width (w-2)*pct: w = 106 and pct = 0.25 give 26 pixels. A 2-pixel glow marks the
     * leading edge when the fill is at least 2 wide; the border is drawn last over everything.
     */
    public static void drawBar(GuiGraphics g, int x, int y, int w, int h, float pct,
                         int bgColor, int fgColor, int glowColor) {
        // Background
        g.m_280509_(x, y, x+w, y+h, bgColor);
        // Fill
        int fw = (int)((w - 2) * Mth.m_14036_(pct, 0f, 1f));
        if (fw > 0) {
            // Base fill
            g.m_280509_(x+1, y+1, x+1+fw, y+h-1, fgColor);
            // Glow at the leading edge of the fill
            if (fw >= 2) g.m_280509_(x+fw-1, y+1, x+1+fw, y+h-1, glowColor);
            // Specular highlight along the top
            g.m_280509_(x+1, y+1, x+1+fw, y+2, 0x33FFFFFF);
            // Shadow at bottom
            g.m_280509_(x+1, y+h-2, x+1+fw, y+h-1, 0x33000000);
        }
        // Border
        drawBorderRect(g, x, y, w, h, 0xFF0A0C18);
    }

    /**
     * Labels are centred vertically for 7-pixel text (h = 9 puts them at y+1). The left label sits
     * 3 pixels in and the right label is right-aligned 3 pixels from the end; either may be null
     * to skip it.
     */
    private void drawBarLabeled(GuiGraphics g, int x, int y, int w, int h, float pct,
                                 int bg, int fg, int glow,
                                 String labelLeft, String labelRight, float alpha) {
        drawBar(g, x, y, w, h, pct, bg, fg, glow);
        int a = alphaInt(alpha);
        if (labelLeft != null) {
            g.m_280614_(f_96547_, Component.m_237113_(labelLeft), x+3, y + (h-7)/2,
                applyAlpha(0xCCFFFFFF, a), false);
        }
        if (labelRight != null) {
            int rw = f_96547_.m_92895_(labelRight);
            g.m_280614_(f_96547_, Component.m_237113_(labelRight), x+w-rw-3, y + (h-7)/2,
                applyAlpha(TEXT_VALUE, a), false);
        }
    }

    /**
     * The shadow is drawn first, one pixel down-right, at a fixed 0x55 black that does not fade
     * with the tab.
     */
    private void drawTextShadow(GuiGraphics g, String text, int x, int y, int color) {
        g.m_280614_(f_96547_, Component.m_237113_(text), x+1, y+1, 0x55000000, false);
        g.m_280614_(f_96547_, Component.m_237113_(text), x,   y,   color, false);
    }

    /**
     * The underline sits one pixel below the text at the font's f_92710_ offset, with the title's
     * width and colour.
     */
    private void drawSectionTitle(GuiGraphics g, String title, int x, int y, int color) {
        drawTextShadow(g, title, x, y, color);
        int uw = f_96547_.m_92895_(title);
        g.m_280509_(x, y + f_96547_.f_92710_ + 1, x + uw, y + f_96547_.f_92710_ + 2, color);
    }

    /**
     * Grey when there are no stats or the race isn't listed; the races listed match
     * getTransformations.
     */
    private int raceColor() {
        if (stats == null) return 0xFFAAAAAA;
        return switch (stats.getRace()) {
            case DEMON   -> 0xFFCC2222;
            case FAIRY   -> 0xFF22CC66;
            case GIANT   -> 0xFFCC8800;
            case GODDESS -> 0xFFFFDD00;
            case VAMPIRE -> 0xFF8833CC;
            case ANGEL   -> 0xFF88CCFF;
            default      -> 0xFFAAAAAA;
        };
    }

    // ── Color math ────────────────────────────────────────────────────────────
    private static int alphaInt(float f) { return (int)(Mth.m_14036_(f, 0f, 1f) * 255); }

    /**
     * Scales the colour's own alpha rather than replacing it: a 0xAA glow with a = 128 gives
     * 170*128/255 = 85 = 0x55, while an opaque colour at 127 stays 127. RGB is untouched.
     */
    private static int applyAlpha(int color, int alpha) {
        int a = (color >> 24) & 0xFF;
        a = (a * alpha) / 255;
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Multiplies each RGB channel by f and keeps alpha; at 0.7, BG_PANEL's blue channel of 24
     * becomes 16.
     */
    private static int darken(int c, float f) {
        int r = (int)(((c >> 16) & 0xFF) * f);
        int g = (int)(((c >>  8) & 0xFF) * f);
        int b = (int)(( c        & 0xFF) * f);
        return (c & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    /**
     * Adds 55 to each channel, capped at 255: 0xFFE05C5C becomes 0xFFFF9393.
     */
    private static int lighten(int c) {
        int r = Math.min(255, ((c >> 16) & 0xFF) + 55);
        int g = Math.min(255, ((c >>  8) & 0xFF) + 55);
        int b = Math.min(255, ( c        & 0xFF) + 55);
        return (c & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    /**
     * Interpolates all four channels, including alpha, truncating each result. t isn't clamped,
     * and tabHover, eased between 0 and 1, stays within that range.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar = (a>>16)&0xFF, ag = (a>>8)&0xFF, ab = a&0xFF, aa = (a>>24)&0xFF;
        int br = (b>>16)&0xFF, bg = (b>>8)&0xFF, bb = b&0xFF, ba = (b>>24)&0xFF;
        int r = (int)(ar + (br-ar)*t), g = (int)(ag + (bg-ag)*t);
        int bl = (int)(ab + (bb-ab)*t), al = (int)(aa + (ba-aa)*t);
        return (al << 24) | (r << 16) | (g << 8) | bl;
    }

    @Override public boolean m_7043_() { return false; }
}
