// Stand-in for Minecraft 1.20.1's Minecraft (the client): only the members this mod calls, plus the launcher's plumbing.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    /** GUI-scaled size of the (absent) window: 854x480 at GUI scale 2. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final LanguageManager languageManager = new LanguageManager(f_91066_);
    /** There is no window: one is lent to the drawing code only while a frame is drawn. */
    private Window window;
    private boolean running = true;

    /**
     * In this stub the first call creates the client, whereas Minecraft's getInstance only returns
     * the instance its constructor stored.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /**
     * Unlike Minecraft, a null screen with a world loaded never becomes a death screen here, and
     * init gets the fixed GUI_WIDTH by GUI_HEIGHT rather than the window's scaled size.
     */
    public void m_91152_(Screen next) {
        Screen old = f_91080_;
        if (next == null && f_91073_ == null) next = new TitleScreen();
        if (next != null) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(old, next);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            next = opening.getNewScreen();
        }
        if (old != null && next != old) {
            old.m_7861_();
            Main.print("[screen] close " + old.getClass().getSimpleName());
        }
        f_91080_ = next;
        if (next != null) {
            if (next != old) Main.print("[screen] open " + next.getClass().getSimpleName());
            next.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /**
     * Here any open pause screen pauses the game, whereas Minecraft also requires a local
     * singleplayer server that is not published to the network.
     */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public SoundManager m_91106_() { return soundManager; }

    public MusicManager m_91397_() { return musicManager; }

    public LanguageManager m_91102_() { return languageManager; }

    /**
     * This stub gives null outside renderFrame, while Minecraft's window always exists.
     */
    public Window m_91268_() { return window; }

    public void m_91395_() {
        running = false;
        Main.print("[client] stop");
    }

    /** Plumbing: false once the player chose to quit. */
    public boolean isRunning() { return running; }

    /** Plumbing: one client tick, as the real client runs it (tick events around screen, particles and keys). */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        KeyMapping.endTick();
    }

    /** Plumbing: draws one frame: camera events, then the open screen or the HUD; the strings go to GuiGraphics.DRAWN. */
    public void renderFrame(float partialTick) {
        GuiGraphics.newFrame();
        window = new Window(GUI_WIDTH, GUI_HEIGHT);
        try {
            if (f_91074_ != null) {
                ComputeFovModifierEvent fov = new ComputeFovModifierEvent(f_91074_, 1.0f);
                MinecraftForge.EVENT_BUS.post(fov);
                f_91063_.fovModifier = fov.getNewFovModifier();
                ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(
                        f_91074_.m_146908_(), f_91074_.m_146909_(), 0f);
                MinecraftForge.EVENT_BUS.post(angles);
                f_91063_.m_109153_().setAngles(angles.getYaw(), angles.getPitch(), angles.getRoll());
            }
            GuiGraphics g = new GuiGraphics();
            if (f_91080_ != null) {
                renderScreen(f_91080_, g, partialTick);
            } else if (f_91074_ != null) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g, partialTick));
            }
        } finally {
            window = null;
        }
    }

    private void renderScreen(Screen screen, GuiGraphics g, float partialTick) {
        try {
            if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, -1, -1, partialTick))) return;
            screen.m_88315_(g, -1, -1, partialTick);
        } catch (RuntimeException | LinkageError e) {
            if (!noGl(e)) throw e;
            return;
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, -1, -1, partialTick));
    }

    /** Without a GL context LWJGL's GL calls fail (it has no natives here): that frame's drawing stops there. */
    private static boolean noGl(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof LinkageError && String.valueOf(t.getMessage()).contains("lwjgl")) return true;
        }
        return false;
    }
}
