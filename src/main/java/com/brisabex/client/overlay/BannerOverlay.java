package com.brisabex.client.overlay;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Overlay de banner fullscreen com fade in (1s) + visível (3s) + fade out (1s).
 * Total: 5 segundos.
 *
 * PERDEDOR: aplica também um overlay escuro com fade igual ao banner.
 * VITORIA / SUBIU_DE_NIVEL: apenas o banner, sem escurecimento de fundo.
 */
@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class BannerOverlay {

    /**
     * Adding a constant here also needs a case in the texture switch below, or that switch fails
     * to compile.
     */
    public enum BannerType { VITORIA, PERDEDOR, SUBIU_DE_NIVEL }

    private static final ResourceLocation TEX_VITORIA  = new ResourceLocation("brisabex", "textures/gui/banner_vitoria.png");
    private static final ResourceLocation TEX_PERDEDOR = new ResourceLocation("brisabex", "textures/gui/banner_perdedor.png");
    private static final ResourceLocation TEX_SUBIU    = new ResourceLocation("brisabex", "textures/gui/banner_subiu_de_nivel.png");

    private static final long TOTAL_MS = 5000;  // 5 segundos total
    private static final long FADE_MS  = 1000;  // 1 segundo de fade in e fade out

    /**
     * This is static state, so only one banner shows at a time. Null means nothing is drawn.
     */
    private static BannerType currentBanner = null;
    private static long startTimeMs = 0;

    /**
     * Exibe o banner indicado por 5 segundos.
     * Deve ser chamado no CLIENTE.
     */
    public static void show(BannerType banner) {
        // A new call replaces any banner already on screen and restarts the full 5-second timer.
        currentBanner = banner;
        startTimeMs   = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiEvent.Post event) {
        if (currentBanner == null) return;

        long elapsed   = System.currentTimeMillis() - startTimeMs;
        long remaining = TOTAL_MS - elapsed;

        // This is checked before the alpha math, so remaining is always positive below.
        if (elapsed >= TOTAL_MS) {
            currentBanner = null;
            return;
        }

        // Calcula alpha: fade in (1s) → visível → fade out (1s)
        float alpha;
        if (elapsed < FADE_MS) {
            alpha = elapsed / (float) FADE_MS;           // fade in
        } else if (remaining < FADE_MS) {
            alpha = remaining / (float) FADE_MS;         // fade out
        } else {
            alpha = 1.0f;                                // totalmente visível
        }
        // The clamp catches a negative alpha when the system clock moves backwards and elapsed
        // turns negative. For example, elapsed 500 gives alpha 0.5, and elapsed 4500 leaves
        // remaining 500, also 0.5.
        alpha = Math.max(0.0f, Math.min(1.0f, alpha));

        Minecraft mc = Minecraft.m_91087_();
        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();
        GuiGraphics gui = event.getGuiGraphics();

        // ── Overlay escuro: APENAS para PERDEDOR ────────────────────────
        if (currentBanner == BannerType.PERDEDOR) {
            // The peak of 110 out of 255 is about 43% black. The value goes into the top (alpha)
            // byte with RGB left at zero.
            int darkAlpha = (int)(alpha * 110); // até ~43% de escurecimento
            gui.m_280509_(0, 0, screenW, screenH, darkAlpha << 24);
        }

        // ── Tamanho do banner ────────────────────────────────────────────
        int bannerW = (int)(screenW * 0.58f);
        // On a 400-pixel-wide screen this gives bannerW 232, bannerH 66 and x 84.
        int bannerH = (int)(bannerW / 3.5f); // ratio 7:2

        int x = (screenW - bannerW) / 2;
        // The banner is centred vertically, then raised 15 pixels.
        int y = (screenH / 2) - (bannerH / 2) - 15;

        ResourceLocation tex = switch (currentBanner) {
            case VITORIA       -> TEX_VITORIA;
            case PERDEDOR      -> TEX_PERDEDOR;
            case SUBIU_DE_NIVEL -> TEX_SUBIU;
        };

        // ── Blit do banner com alpha ─────────────────────────────────────
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);

        gui.m_280163_(tex, x, y,
                 0f, 0f, bannerW, bannerH,
                 bannerW, bannerH);

        // Resetting the colour and blend keeps later GUI draws from inheriting the banner's
        // transparency.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
