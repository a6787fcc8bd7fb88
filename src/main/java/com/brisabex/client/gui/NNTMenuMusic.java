package com.brisabex.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * NNTMenuMusic
 *
 * Toca o tema do menu principal em loop via SoundManager (SoundSource.MUSIC),
 * parando a música vanilla do MusicManager, com controle via mute/unmute.
 */
public class NNTMenuMusic {

    /**
     * This id must match a sound event defined in the mod's sound definitions, or nothing plays.
     */
    private static final ResourceLocation MUSIC_ID =
            new ResourceLocation("brisabex", "music.menu_theme");

    private static SoundInstance currentInstance = null;
    private static boolean muted = false; // true = mutado, sem tocar

    // ── Controle público ──────────────────────────────────────────────────────

    /** Inicia (ou retoma) o tema do menu. */
    public static void start() {
        Minecraft mc = Minecraft.m_91087_();
        // Vanilla music is stopped on every call, even when the theme is already playing.
        mc.m_91397_().m_120186_(); // para o MusicManager vanilla

        SoundManager sm = mc.m_91106_();

        // Se já há instância rodando, não recria
        if (currentInstance != null && sm.m_120403_(currentInstance)) return;

        // An instance is created even while muted. It is stored without being played, so a later
        // start() sees it as inactive and builds a new one.
        currentInstance = new SimpleSoundInstance(
                MUSIC_ID,
                SoundSource.MUSIC,
                1.0f,   // volume
                1.0f,   // pitch
                RandomSource.m_216327_(),
                true,   // loop
                0,      // sem delay
                SoundInstance.Attenuation.NONE,
                0.0, 0.0, 0.0,
                true    // relativo ao ouvinte
        );

        // Muting persists for the whole session because the flag is static.
        if (!muted) sm.m_120367_(currentInstance);
    }

    /** Para o tema do menu. */
    public static void stop() {
        if (currentInstance != null) {
            // Clearing the instance makes the next start() create a fresh one.
            Minecraft.m_91087_().m_91106_().m_120399_(currentInstance);
            currentInstance = null;
        }
    }

    /** Silencia e para o tema do menu. */
    public static void mute() {
        muted = true;
        stop();
    }

    public static void unmute() {
        muted = false;
        // Unmuting restarts the theme at once and stops vanilla music again.
        start();
    }

    public static boolean isMuted() { return muted; }
}
