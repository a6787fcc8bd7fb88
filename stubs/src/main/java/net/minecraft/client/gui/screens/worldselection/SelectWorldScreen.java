// Stand-in for Minecraft 1.20.1's SelectWorldScreen: the host has one world, which opening the screen enters; closing returns to the screen it came from.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() { Main.enterWorld(); }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
