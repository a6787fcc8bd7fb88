// Stand-in for Minecraft 1.20.1's GuiGraphics: only the members this mod calls; draws nothing but remembers the strings drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** Plumbing: every string drawn since the frame began, in order. */
    public static final List<String> DRAWN = new ArrayList<>();
    /** Plumbing: where each of those strings was drawn ({x, y, width}), so the console can click on one. */
    public static final List<int[]> DRAWN_AT = new ArrayList<>();

    private final PoseStack pose = new PoseStack();

    /** Plumbing: a new frame begins. */
    public static void newFrame() {
        DRAWN.clear();
        DRAWN_AT.clear();
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {}

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        DRAWN.add(text);
        DRAWN_AT.add(new int[]{x, y, font.m_92895_(text)});
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }
}
