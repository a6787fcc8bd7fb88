/*
 * Shows a centred, gold-bordered panel with one button per entry in NpcLocationManager.NPC_KEYS;
 * clicking one sends a TeleportToNpcPacket with that key to the server and clears the current
 * screen. m_7856_ lays the buttons out from hubX and hubY, and m_88315_ recomputes the same
 * geometry every frame to find the button under the cursor. It then draws a side panel with that
 * NPC's display name in its accent colour and its location hint. A back button returns to the
 * parent screen passed to the constructor.
 */
package com.brisabex.client.gui;

import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.TeleportToNpcPacket;
import com.brisabex.world.NpcLocationManager;

import java.util.Objects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * NPC Location Hub GUI.
 * Shows a teleport button per NPC; hovering a button shows its location hint.
 */
public class NpcLocationHubScreen extends Screen {

    /**
     * GOLD1 and GOLD2 fill the two inner border rings; GOLD2 also fills the corner squares and
     * colours the panel title.
     */
    private static final int GOLD1   = 0xFFCCBB55;
    private static final int GOLD2   = 0xFFEEDD88;
    private static final int BG_PANEL= 0xFF1A1A1A;

    /**
     * Fixed hub size; every button and tooltip position is an offset from hubX and hubY, which
     * centre this box.
     */
    private static final int HUB_W = 320;
    private static final int HUB_H = 260;

    private final Screen parent;
    private int hubX, hubY;
    /**
     * Index into NPC_KEYS of the button under the cursor, or -1 when none; reset and recomputed at
     * the start of each hover pass.
     */
    private int hoveredIndex = -1;

    public NpcLocationHubScreen(Screen parent) {
        super(Component.m_237113_(""));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the hub; on an 800-wide screen hubX = (800 − 320) / 2 = 240.
        hubX = (f_96543_ - HUB_W) / 2;
        hubY = (f_96544_ - HUB_H) / 2;

        String[] keys = NpcLocationManager.NPC_KEYS;
        int btnW = 200;
        int btnH = 20;
        int startY = hubY + 40;
        int spacingY = 26;

        // One 200-wide button per key, centred at hubX + 160 and 26 px apart from hubY + 40; key
        // is copied to a final local so each lambda captures its own value.
        for (int i = 0; i < keys.length; i++) {
            final String key = keys[i];
            m_142416_(Button.m_253074_(
                Component.m_237113_(NpcLocationManager.getDisplayName(key)),
                b -> teleport(key)
            ).m_252794_(hubX + HUB_W/2 - btnW/2, startY + i * spacingY)
             .m_253046_(btnW, btnH).m_253136_());
        }

        // Back button
        m_142416_(Button.m_253074_(
            Component.m_237113_(Component.m_237115_("brisabex.gui.button.back").getString()),
            b -> f_96541_.m_91152_(parent)
        ).m_252794_(hubX + HUB_W/2 - 40, hubY + HUB_H - 22)
         .m_253046_(80, 14).m_253136_());
    }

    /**
     * Sends the teleport request for the clicked key, then passes null to m_91152_, which clears
     * the screen.
     */
    private void teleport(String key) {
        NNTPacketHandler.sendToServer(new TeleportToNpcPacket(key));
        f_96541_.m_91152_(null);   // close GUI
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Dims the whole screen with a translucent black (alpha 0x99) before drawing the hub.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);
        drawPanel(g, hubX, hubY, HUB_W, HUB_H);
        drawPanelTitle(g, Component.m_237115_("brisabex.gui.locate.title").getString(),
                       hubX, hubY, HUB_W, GOLD2);

        // Hint text on hover
        hoveredIndex = -1;
        // These values must stay equal to the layout in m_7856_, or the hover test and tooltip
        // will not line up with the buttons.
        String[] keys = NpcLocationManager.NPC_KEYS;
        int btnW = 200; int btnH = 20;
        int startY = hubY + 40;
        int spacingY = 26;
        int btnX = hubX + HUB_W/2 - btnW/2;
        for (int i = 0; i < keys.length; i++) {
            int bY = startY + i * spacingY;
            // Bounds are inclusive on both ends, so a pixel just past a button's right or bottom
            // edge still counts; a later matching row would win.
            if (mx >= btnX && mx <= btnX + btnW && my >= bY && my <= bY + btnH)
                hoveredIndex = i;
        }
        if (hoveredIndex >= 0) {
            String key = keys[hoveredIndex];
            int color  = NpcLocationManager.getAccentColor(key);
            String hint = NpcLocationManager.getLocationHint(key);
            // Tooltip beside the hub, on the left if it would overflow the screen
            int ttX = hubX + HUB_W + 6;
            // Aligns the tooltip with the hovered row, using the same 40 px start and 26 px
            // spacing as the buttons.
            int ttY = hubY + 40 + hoveredIndex * 26;
            int ttW = 150; int ttH = 42;
            // Flips the tooltip to the hub's left when it would pass the right edge; with hubX =
            // 240 on an 800-wide screen, 566 + 150 = 716 fits, so it stays right.
            if (ttX + ttW > f_96543_) ttX = hubX - ttW - 6;
            drawPanel(g, ttX, ttY, ttW, ttH);
            g.m_280614_(f_96547_, Component.m_237113_(NpcLocationManager.getDisplayName(key)), ttX+8, ttY+8, color, false);
            // The §7 prefix is Minecraft's gray formatting code for the hint line.
            g.m_280614_(f_96547_, Component.m_237113_("§7" + hint), ttX+8, ttY+20, 0xFFAAAAAA, false);
        }

        // Called last so the buttons draw over the dimmed background and the hub panel.
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Fills the box, then draws three nested 1 px rings (dark brown, GOLD1, GOLD2), each inset 1
     * px from the last, and finally 5×5 GOLD2 squares over the corners.
     */
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x+w, y+h, BG_PANEL);
        int DARK = 0xFF443300;
        g.m_280509_(x, y, x+w, y+1, DARK); g.m_280509_(x, y+h-1, x+w, y+h, DARK);
        g.m_280509_(x, y, x+1, y+h, DARK); g.m_280509_(x+w-1, y, x+w, y+h, DARK);
        g.m_280509_(x+1, y+1, x+w-1, y+2, GOLD1); g.m_280509_(x+1, y+h-2, x+w-1, y+h-1, GOLD1);
        g.m_280509_(x+1, y+1, x+2, y+h-1, GOLD1); g.m_280509_(x+w-2, y+1, x+w-1, y+h-1, GOLD1);
        g.m_280509_(x+2, y+2, x+w-2, y+3, GOLD2); g.m_280509_(x+2, y+h-3, x+w-2, y+h-2, GOLD2);
        g.m_280509_(x+2, y+2, x+3, y+h-2, GOLD2); g.m_280509_(x+w-3, y+2, x+w-2, y+h-2, GOLD2);
        final int CS = 5;
        g.m_280509_(x, y, x+CS, y+CS, GOLD2);
        g.m_280509_(x+w-CS, y, x+w, y+CS, GOLD2);
        g.m_280509_(x, y+h-CS, x+CS, y+h, GOLD2);
        g.m_280509_(x+w-CS, y+h-CS, x+w, y+h, GOLD2);
    }

    /**
     * Centres the title 10 px below the panel top, flanks it with lines at the text's mid-height,
     * and underlines the header 2 px below the text.
     */
    private void drawPanelTitle(GuiGraphics g, String title, int px, int py, int pw, int color) {
        int cx=px+pw/2, ty=py+10; int tw=f_96547_.m_92895_(title); int lty=ty+f_96547_.f_92710_/2;
        // The flanking lines stop 4 px short of the measured title width on each side, so they
        // never touch the text.
        g.m_280509_(px+10,  lty, cx-tw/2-4, lty+1, 0xFF887744);
        g.m_280509_(cx+tw/2+4, lty, px+pw-10, lty+1, 0xFF887744);
        g.m_280653_(f_96547_, Component.m_237113_(title), cx, ty, color);
        g.m_280509_(px+14, ty+f_96547_.f_92710_+2, px+pw-14, ty+f_96547_.f_92710_+3, 0xFF554433);
    }

    @Override public boolean m_7043_() { return false; }
}
