/*
 * Runs a three-column race picker: race buttons on the left, a player-model preview in the middle,
 * and the chosen race's abilities, base stats and wrapped lore on the right. Clicking a race
 * stores its index and Race and enables the confirm button; confirming sends a SelectRacePacket to
 * the server and then calls m_7379_. selectedIndex and selectedRace change only together in
 * selectRace, and both index the same order as Race.values(). m_86600_ advances modelRotation,
 * which m_88315_ turns into a sideways sway of the preview's gaze.
 */
package com.brisabex.client.gui;

import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SelectRacePacket;
import com.brisabex.race.Race;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

/**
 * Full-screen race selection screen that cannot be closed with Escape.
 * Lists all races, shows abilities and wrapped lore for the selected one,
 * and previews the player model with a slowly swaying look direction.
 */
public class RaceSelectionScreen extends Screen {

    /**
     * Outer size of the three panels together; guiX and guiY centre this box, and all positions
     * are offsets from it.
     */
    private static final int GUI_W = 360;
    private static final int GUI_H = 220;

    private int guiX, guiY;
    private Race selectedRace = null;
    private int selectedIndex = -1;
    /**
     * Its order sets button order, selectedIndex and the RACE_COLORS entry each race uses.
     */
    private final Race[] races = Race.values();

    private Button confirmButton;

    // 3D model rotation
    private float modelRotation = 0f;

    // NNT Palette
    private static final int GOLD_DARK   = 0xFF8B6914;
    private static final int GOLD_MID    = 0xFFBB9900;
    private static final int GOLD_LIGHT  = 0xFFDDBB44;
    private static final int BG_PANEL    = 0xFF141414;
    private static final int BG_DARK     = 0xFF0C0C0C;

    // Race accent colors (one per race, ARGB)
    private static final int[] RACE_COLORS = {
        0xFFAAAAAA,
        0xFFCC2222,
        0xFF22CC66,
        0xFFCC8800,
        0xFFFFDD22,
        0xFF8833CC,
        0xFF88CCFF,
    };

    public RaceSelectionScreen() {
        super(Component.m_237115_("brisabex.gui.race_selection.title"));
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        guiX = (f_96543_ - GUI_W) / 2;
        guiY = (f_96544_ - GUI_H) / 2;

        // Race buttons are 116×14 and step down 16 px from guiY + 22; m_88315_ repeats these
        // numbers for the selection highlight.
        int btnX = guiX + 8;
        int btnY = guiY + 22;

        for (int i = 0; i < races.length; i++) {
            final int idx = i;
            m_142416_(Button.m_253074_(
                    Component.m_237115_("brisabex.race." + races[i].id),
                    b -> selectRace(idx))
                    .m_252794_(btnX, btnY + i * 16)
                    .m_253046_(116, 14)
                    .m_253136_());
        }

        // Centred horizontally (70 wide, so its left edge is 35 px left of centre) and 18 px above
        // the box bottom.
        confirmButton = Button.m_253074_(
                Component.m_237115_("brisabex.gui.race_selection.confirm"),
                b -> confirmSelection())
                .m_252794_(guiX + GUI_W / 2 - 35, guiY + GUI_H - 18)
                .m_253046_(70, 13)
                .m_253136_();
        // Fields are not reset here, so when this method runs again an earlier pick keeps the
        // confirm button enabled.
        confirmButton.f_93623_ = selectedRace != null;
        m_142416_(confirmButton);
    }

    private void selectRace(int i) {
        selectedIndex = i;
        selectedRace  = races[i];
        // Any pick enables confirmation; there is no way to clear a selection back to none.
        confirmButton.f_93623_ = true;
    }

    private void confirmSelection() {
        // Guards the packet against a null race if confirmation runs before any selection.
        if (selectedRace == null) return;
        NNTPacketHandler.sendToServer(new SelectRacePacket(selectedRace));
        m_7379_();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Adds 1.5° per call and wraps at 360, so one full sway takes 240 calls.
        modelRotation = (modelRotation + 1.5f) % 360f;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xCC050508);

        // ── Left panel ─────────────────────────────────────────────────────────
        int lW = 134;
        // The left panel's header shows the chosen race's translated name, or "???" before any
        // pick.
        drawPanel(g, guiX, guiY, lW, GUI_H, selectedIndex >= 0
                ? Component.m_237115_("brisabex.race." + races[selectedIndex].id).getString()
                : "???");

        if (selectedIndex >= 0) {
            int hy = guiY + 22 + selectedIndex * 16;
            // & binds tighter than |, so this keeps the race RGB and swaps in alpha 0x55; a solid
            // 2 px stripe then marks the left edge. RACE_COLORS needs an entry for every race (it
            // has seven).
            g.m_280509_(guiX + 6, hy, guiX + lW - 6, hy + 14, RACE_COLORS[selectedIndex] & 0x00FFFFFF | 0x55000000);
            g.m_280509_(guiX + 6, hy, guiX + 8, hy + 14, RACE_COLORS[selectedIndex]);
        }

        // ── Middle panel ────────────────────────────────────────────────────────
        int mX = guiX + lW + 2, mW = 90;
        // Middle column sits 2 px right of the 134-wide left panel and gets an untitled frame plus
        // a dark inset behind the model.
        drawPanel(g, mX, guiY, mW, GUI_H, "");
        g.m_280509_(mX + 4, guiY + 10, mX + mW - 4, guiY + GUI_H - 20, BG_DARK);

        // Entity preview
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            int cx = mX + mW / 2;
            int cy = guiY + GUI_H - 38;
            // Swings the gaze point ±20 px around cx; cx − lookX is passed as the horizontal look
            // offset, while the vertical offset follows the mouse relative to guiY + 50.
            float lookX = cx + (float)Math.sin(Math.toRadians(modelRotation)) * 20;
            // Draws the model at scale 34 with its base 38 px above the box bottom; this block is
            // skipped when mc.f_91074_ is null.
            InventoryScreen.m_274545_(g, cx, cy, 34, cx - lookX, guiY + 50 - mouseY, mc.f_91074_);
        }

        // ── Right panel ─────────────────────────────────────────────────────────
        int rX = mX + mW + 2, rW = GUI_W - lW - mW - 4;
        // Right column width is 360 − 134 − 90 − 4 = 132 at guiX + 228, ending exactly at the
        // box's right edge; its two stacked panels are 109 and 109 high with a 2 px gap.
        int rH1 = 109, rH2 = GUI_H - rH1 - 2;

        drawPanel(g, rX, guiY,           rW, rH1, Component.m_237115_("brisabex.gui.race_selection.abilities_title").getString());
        drawPanel(g, rX, guiY + rH1 + 2, rW, rH2, Component.m_237115_("brisabex.gui.race_selection.description").getString());

        if (selectedRace != null) {
            renderAbilities(g, rX + 6, guiY + 22, rW - 12);
            renderDescription(g, rX + 6, guiY + rH1 + 22, rW - 12, rH2 - 26);
        } else {
            // Before a pick, both right panels show a gray "???" near their vertical middle.
            drawCenteredGray(g, "???",  rX + rW / 2, guiY + rH1 / 2);
            drawCenteredGray(g, "???",  rX + rW / 2, guiY + rH1 + rH2 / 2);
        }

        // Red warning centred 30 px above the box bottom, just above the confirm button.
        g.m_280653_(f_96547_, Component.m_237115_("brisabex.gui.race_selection.warning"),
                guiX + GUI_W / 2, guiY + GUI_H - 30, 0xFFFF4444);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Fills the panel, draws two 1 px border rings and 3×3 light-gold corners, and adds a header
     * only for a non-empty title.
     */
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h, String title) {
        g.m_280509_(x, y, x+w, y+h, BG_PANEL);
        drawBorderRect(g, x, y, w, h, GOLD_DARK);
        drawBorderRect(g, x+1, y+1, w-2, h-2, GOLD_MID);
        int cs = 3;
        g.m_280509_(x, y, x+cs, y+cs, GOLD_LIGHT);
        g.m_280509_(x+w-cs, y, x+w, y+cs, GOLD_LIGHT);
        g.m_280509_(x, y+h-cs, x+cs, y+h, GOLD_LIGHT);
        g.m_280509_(x+w-cs, y+h-cs, x+w, y+h, GOLD_LIGHT);

        if (!title.isEmpty()) {
            g.m_280653_(f_96547_, Component.m_237113_(title), x+w/2, y+4, GOLD_LIGHT);
            int sep = y+14;
            g.m_280509_(x+6, sep, x+w-6, sep+1, GOLD_DARK);
            // A 4×3 mid-gold knob centred on the separator line.
            g.m_280509_(x+w/2-2, sep-1, x+w/2+2, sep+2, GOLD_MID);
        }
    }

    private void drawBorderRect(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.m_280509_(x, y, x+w, y+1, c);
        g.m_280509_(x, y+h-1, x+w, y+h, c);
        g.m_280509_(x, y, x+1, y+h, c);
        g.m_280509_(x+w-1, y, x+w, y+h, c);
    }

    private void drawCenteredGray(GuiGraphics g, String text, int cx, int cy) {
        g.m_280653_(f_96547_, Component.m_237113_(text), cx, cy, 0xFF444444);
    }

    private void renderAbilities(GuiGraphics g, int x, int y, int maxW) {
        int lh = 10;

        // Draws one line per entry in abilities, but the text comes from the translation key
        // abilityN (1-based), not from the array contents; rows are 12 px apart.
        for (int i = 0; i < selectedRace.abilities.length; i++) {
            String name = Component.m_237115_("brisabex.race." + selectedRace.id + ".ability" + (i+1)).getString();
            g.m_280614_(f_96547_, Component.m_237113_("* " + name), x, y, GOLD_MID, false);
            y += lh + 2;
        }

        // 3 px gap, a 1 px rule, then 4 px more before the stats lines.
        y += 3;
        g.m_280509_(x, y, x+maxW, y+1, GOLD_DARK);
        y += 4;

        // Stats take the race colour; gray is the fallback when no index is set.
        int rc = selectedIndex >= 0 ? RACE_COLORS[selectedIndex] : 0xFFAAAAAA;
        g.m_280614_(f_96547_, Component.m_237113_("STR:" + selectedRace.baseStr + "  MAG:" + selectedRace.baseMag), x, y, rc, false);
        y += lh + 1;
        g.m_280614_(f_96547_, Component.m_237113_("PM: " + selectedRace.baseMagicPower), x, y, 0xFF88CCFF, false);
    }

    private void renderDescription(GuiGraphics g, int x, int y, int maxW, int maxH) {
        // Show wrapped lore, cut off at the bottom of the panel
        String lore = Component.m_237115_("brisabex.race." + selectedRace.id + ".lore").getString();
        List<String> lines = wrapText(lore, maxW, f_96547_);
        int lh = 9;
        for (String line : lines) {
            // Stops before a line whose bottom would pass guiY + 200 (20 px above the box bottom),
            // which keeps the lore inside the lower right panel.
            if (y + lh > guiY + GUI_H - 20) break;
            g.m_280614_(f_96547_, Component.m_237113_(line), x, y, 0xFFAAAAAA, false);
            y += lh + 1;
        }
    }

    /**
     * Greedy word wrap on single spaces: each word is appended while the line fits maxW, otherwise
     * the current line is flushed and the word starts a new one.
     */
    private List<String> wrapText(String text, int maxW, Font font) {
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder cur = new StringBuilder();
        for (String word : words) {
            String test = cur.isEmpty() ? word : cur + " " + word;
            // If "Giants are strong" is too wide but "Giants are" fits, "Giants are" is flushed
            // and "strong" starts the next line; a lone word wider than maxW still gets its own
            // line uncut.
            if (font.m_92895_(test) > maxW) {
                if (!cur.isEmpty()) lines.add(cur.toString());
                cur = new StringBuilder(word);
            } else {
                cur = new StringBuilder(test);
            }
        }
        // Flushes the last partial line; an empty text yields an empty list.
        if (!cur.isEmpty()) lines.add(cur.toString());
        return lines;
    }
}
