// Stand-in for Blaze3D's Window (Minecraft 1.20.1): only the members this mod calls; no real window exists.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiWidth;
    private final int guiHeight;

    public Window(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    /** The GLFW handle: 0, as no native window is ever created. */
    public long m_85439_() { return 0L; }

    public int m_85445_() { return guiWidth; }

    public int m_85446_() { return guiHeight; }
}
