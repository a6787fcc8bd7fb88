/*
 * Intercepts each opening of a vanilla TitleScreen, or any subclass of it, on the client. It calls
 * m_120186_() on mc.m_91397_() and redirects the opening to a new NNTTitleScreen.
 */
package com.brisabex.client;

import com.brisabex.client.gui.NNTTitleScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Captures opening of the vanilla TitleScreen, stops the current music
 * and replaces the screen with NNTTitleScreen.
 */
@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TitleScreenHandler {

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (!(event.getScreen() instanceof TitleScreen)) return;
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91397_().m_120186_();
        // setNewScreen changes which screen this opening shows, so the vanilla one is not
        // displayed. A fresh NNTTitleScreen is built on every opening.
        event.setNewScreen(new NNTTitleScreen());
    }
}
