package com.brisabex.client;

import com.brisabex.client.gui.MagicFlameShader;
import com.brisabex.client.gui.NNTTitleScreen;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side screen background handler.
 * Renders a magic flame shader behind the pause screen.
 *
 * Purely visual - no gameplay effect.
 */
@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ScreenBackgroundHandler {

    /**
     * Render.Pre fires before the screen draws itself, so the flame lands beneath the pause menu's
     * widgets. It runs every frame with the partial tick for smooth animation.
     */
    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        Screen screen = event.getScreen();

        // Skip our custom title screen - it has its own renderer
        if (screen instanceof NNTTitleScreen) return;

        // Only apply to pause screen
        if (!(screen instanceof PauseScreen)) return;

        // Draw the magic flame shader behind the screen
        MagicFlameShader.render(event.getPartialTick(), screen.f_96543_, screen.f_96544_);
    }
}
