// Stand-in for Minecraft 1.20.1's Font: only the members this mod calls; fixed 6-pixel glyphs, nothing drawn.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
