// Stand-in for Minecraft 1.20.1's LanguageSelectScreen: closing returns to the screen it came from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;

/**
 * The game's version extends OptionsSubScreen, which saves the options when removed; this one
 * extends Screen.
 */
public class LanguageSelectScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;
    private final LanguageManager languageManager;

    public LanguageSelectScreen(Screen lastScreen, Options options, LanguageManager languageManager) {
        super(Component.m_237115_("options.language"));
        this.lastScreen = lastScreen;
        this.options = options;
        this.languageManager = languageManager;
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
