// Stand-in for Minecraft 1.20.1's TitleScreen: opened when there is no world; the mod replaces it.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public boolean m_6913_() { return false; }
}
