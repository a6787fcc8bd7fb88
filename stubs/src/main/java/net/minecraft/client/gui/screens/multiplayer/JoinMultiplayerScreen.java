// Stand-in for Minecraft 1.20.1's JoinMultiplayerScreen: closing returns to the screen it came from.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds no server list or buttons, unlike Minecraft's screen.
 */
public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237115_("multiplayer.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
