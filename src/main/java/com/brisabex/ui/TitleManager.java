package com.brisabex.ui;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sistema central de títulos e barra de ação.
 *
 * Posições no Minecraft:
 *   - A "Action Bar" é a linha acima da hotbar (posição centro-inferior da tela)
 *   - Os "Titles" são o texto grande no centro da tela
 *   - A "Subtitle" abaixo do título principal
 *
 * Controle de prioridade:
 *   - Morte     → prioridade 100 (sempre dominante)
 *   - Vitória   → prioridade 50
 *   - Level Up  → prioridade 80
 *   - Ganho XP/TP → Action Bar (prioridade 10, não interfere nos títulos)
 */
public final class TitleManager {

    private TitleManager() {}

    /**
     * Priority of the last title sent. It is never reset when that title ends, so it only counts
     * while now is before titleExpiryTick.
     */
    private static final Map<UUID, Integer>  activePriority  = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>     lastDeathTick   = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>     lastLevelUpTick = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>     lastVictoryTick = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>     lastActionBarTick = new ConcurrentHashMap<>();
    /**
     * Tick at which the last title has fully faded out, set to now + fadeIn + stay + fadeOut in
     * sendTitle.
     */
    private static final Map<UUID, Long>     titleExpiryTick = new ConcurrentHashMap<>();

    /**
     * These values are also the keys in getCooldownMap, so each title type needs its own distinct
     * priority or two types would share one cooldown map.
     */
    private static final int  PRIORITY_DEATH    = 100;
    private static final int  PRIORITY_LEVEL_UP = 80;
    private static final int  PRIORITY_VICTORY  = 50;
    private static final int  PRIORITY_ACTION_BAR = 10;

    /**
     * Zero means the death title is never blocked by its own cooldown, because now - last cannot
     * be below zero while the tick value does not go backwards.
     */
    private static final long COOLDOWN_DEATH_TICKS      = 0;
    private static final long COOLDOWN_LEVEL_UP_TICKS   = 10;
    private static final long COOLDOWN_VICTORY_TICKS    = 40;
    private static final long COOLDOWN_ACTION_BAR_TICKS = 5;

    // ══════════════════════════════ API PÚBLICA ══════════════════════════════

    /** Mostra o título de morte — prioridade máxima, interrompe qualquer título atual. */
    public static void showDeathTitle(ServerPlayer player) {
        // Tempos: 15 ticks fade-in, 70 ticks visível, 25 ticks fade-out (em ticks — 20 = 1s)
        int fadeIn  = 15;
        int stay    = 70;
        int fadeOut = 25;

        // The check runs before any component is built, so a refused call does no work and leaves
        // every cooldown untouched.
        if (!canShow(player, PRIORITY_DEATH, COOLDOWN_DEATH_TICKS)) return;

        // Título grande — vermelho escuro
        MutableComponent title = Component.m_237113_("✦  VOCÊ CAIU  ✦")
                .m_130948_(Style.f_131099_.m_178520_(0xAA1111).m_131136_(true));

        // Subtítulo — aparece embaixo do título principal
        MutableComponent sub = Component.m_237113_("Seu corpo não resistiu à batalha")
                .m_130948_(Style.f_131099_.m_178520_(0x885555).m_131155_(true));

        // Marks this title active for 15 + 70 + 25 = 110 ticks. A victory or level-up title is
        // refused during that window.
        sendTitle(player, title, sub, fadeIn, stay, fadeOut, PRIORITY_DEATH);
        // The cooldown is recorded only after a title was actually sent.
        registerCooldown(player, lastDeathTick);
    }

    /** Mostra o título de vitória com recompensas — não interrompe títulos de prioridade maior. */
    public static void showVictoryTitle(ServerPlayer player, int xpGain, int tpGain) {
        int fadeIn  = 8;
        int stay    = 45;
        int fadeOut = 12;

        // Victory has the lowest title priority. It is dropped while a death or level-up title is
        // still visible, and within 40 ticks of the previous victory title.
        if (!canShow(player, PRIORITY_VICTORY, COOLDOWN_VICTORY_TICKS)) return;

        // Título dourado — "INIMIGO DERROTADO"
        MutableComponent title = Component.m_237113_("INIMIGO DERROTADO")
                .m_130948_(Style.f_131099_.m_178520_(0xC8A040).m_131136_(true));

        // Subtítulo com ganhos — posicionado abaixo do título
        MutableComponent sub = buildRewardSubtitle(xpGain, tpGain);

        sendTitle(player, title, sub, fadeIn, stay, fadeOut, PRIORITY_VICTORY);
        registerCooldown(player, lastVictoryTick);
    }

    /** Mostra o título de level up — chama atenção ao novo nível. */
    public static void showLevelUpTitle(ServerPlayer player, int newLevel) {
        int fadeIn  = 10;
        int stay    = 60;
        int fadeOut = 15;

        // Level up (80) can replace a visible victory title but not a death title. A second level
        // up within 10 ticks is dropped, so its title is lost rather than queued.
        if (!canShow(player, PRIORITY_LEVEL_UP, COOLDOWN_LEVEL_UP_TICKS)) return;

        // Título com o número do nível em destaque
        MutableComponent title = Component.m_237113_("▲  NÍVEL ")
                .m_130948_(Style.f_131099_.m_178520_(0xFFD060).m_131136_(true))
                .m_7220_(Component.m_237113_(String.valueOf(newLevel))
                        .m_130948_(Style.f_131099_.m_178520_(0xFFFFAA).m_131136_(true)));

        // Subtítulo — mostra que pode distribuir pontos
        MutableComponent sub = Component.m_237119_()
                .m_7220_(Component.m_237113_("Poder aumentado")
                        .m_130948_(Style.f_131099_.m_178520_(0xBBA040).m_131155_(true)))
                .m_7220_(Component.m_237113_("  —  ")
                        .m_130948_(Style.f_131099_.m_178520_(0x666666)))
                .m_7220_(Component.m_237113_("invista seus pontos")
                        .m_130948_(Style.f_131099_.m_178520_(0x888866)));

        sendTitle(player, title, sub, fadeIn, stay, fadeOut, PRIORITY_LEVEL_UP);
        registerCooldown(player, lastLevelUpTick);
    }

    /**
     * Mostra ganho de XP e TP na barra de ação.
     * Usa texto discreto acima da hotbar — não interfere com títulos.
     */
    public static void showGainActionBar(ServerPlayer player, int xpGain, int tpGain) {
        // The action bar uses only its own 5-tick cooldown and never reads activePriority, so it
        // still shows while a title is on screen.
        if (!canShowActionBar(player)) return;

        // Construímos o componente combinado
        MutableComponent bar = buildActionBar(xpGain, tpGain);
        player.m_5661_(bar, true); // true = acima da hotbar (action bar)
        registerCooldown(player, lastActionBarTick);
    }

    /** Reseta todo o estado de títulos e cooldowns do jogador. */
    public static void clearPlayer(UUID uuid) {
        // Removes every per-player map entry. Nothing else removes them, so any new map added
        // above must also be cleared here.
        activePriority.remove(uuid);
        lastDeathTick.remove(uuid);
        lastLevelUpTick.remove(uuid);
        lastVictoryTick.remove(uuid);
        lastActionBarTick.remove(uuid);
        titleExpiryTick.remove(uuid);
    }

    // ══════════════════════════════ INTERNOS ═════════════════════════════════

    private static boolean canShow(ServerPlayer player, int priority, long cooldownTicks) {
        UUID uuid = player.m_20148_();
        long now  = player.m_9236_().m_46467_();

        long expiry = titleExpiryTick.getOrDefault(uuid, 0L);
        // With no earlier title the expiry defaults to 0, so the priority check cannot block. Only
        // a strictly lower priority is refused; an equal one replaces the visible title.
        int  active = activePriority.getOrDefault(uuid, 0);

        // Prioridade menor não interrompe um título ainda visível
        if (now < expiry && priority < active) return false;

        // Cooldown por tipo de título
        Map<UUID, Long> cooldownMap = getCooldownMap(priority);
        if (cooldownMap != null) {
            // The -9999 default puts the first use far enough in the past that any cooldown below
            // 9999 ticks passes.
            long last = cooldownMap.getOrDefault(uuid, -9999L);
            if (now - last < cooldownTicks) return false;
        }
        return true;
    }

    private static boolean canShowActionBar(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        long now  = player.m_9236_().m_46467_();
        long last = lastActionBarTick.getOrDefault(uuid, -9999L);
        return now - last >= COOLDOWN_ACTION_BAR_TICKS;
    }

    /**
     * The animation packet goes first so that its times apply to the title text sent right after
     * it.
     */
    private static void sendTitle(ServerPlayer player, MutableComponent title, MutableComponent sub,
                                   int fadeIn, int stay, int fadeOut, int priority) {
        // Configura os tempos de animação
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        // Envia título principal (centro grande)
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        // Envia subtítulo (abaixo do título, menor)
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(sub));

        UUID uuid = player.m_20148_();
        long now  = player.m_9236_().m_46467_();
        activePriority.put(uuid, priority);
        // Example: a victory title at tick 1000 expires at 1000 + 8 + 45 + 12 = 1065.
        titleExpiryTick.put(uuid, now + fadeIn + stay + fadeOut);
    }

    /** Subtítulo de recompensas: XP + TP com cores */
    private static MutableComponent buildRewardSubtitle(int xp, int tp) {
        // Example: xp 12 and tp 3 give "+12 XP   ·   +3 TP". The sign is always prepended, so -5
        // would read "+-5 XP".
        return Component.m_237119_()
                .m_7220_(Component.m_237113_("+" + xp + " XP")
                        .m_130948_(Style.f_131099_.m_178520_(0x55CC66)))
                .m_7220_(Component.m_237113_("   ·   ")
                        .m_130948_(Style.f_131099_.m_178520_(0x444444)))
                .m_7220_(Component.m_237113_("+" + tp + " TP")
                        .m_130948_(Style.f_131099_.m_178520_(0xCCA030)));
    }

    /** Barra de ação que aparece acima da hotbar com XP + TP ganhos */
    private static MutableComponent buildActionBar(int xp, int tp) {
        return Component.m_237119_()
                .m_7220_(Component.m_237113_("+" + xp)
                        .m_130948_(Style.f_131099_.m_178520_(0x55AA55)))
                .m_7220_(Component.m_237113_(" xp")
                        .m_130948_(Style.f_131099_.m_178520_(0x337733)))
                .m_7220_(Component.m_237113_("   ")
                        .m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_("+" + tp)
                        .m_130948_(Style.f_131099_.m_178520_(0xBB8822)))
                .m_7220_(Component.m_237113_(" tp")
                        .m_130948_(Style.f_131099_.m_178520_(0x886611)));
    }

    private static void registerCooldown(ServerPlayer player, Map<UUID, Long> map) {
        map.put(player.m_20148_(), player.m_9236_().m_46467_());
    }

    /**
     * Any priority without a title map returns null, which canShow treats as having no cooldown.
     */
    private static Map<UUID, Long> getCooldownMap(int priority) {
        return switch (priority) {
            case PRIORITY_DEATH    -> lastDeathTick;
            case PRIORITY_LEVEL_UP -> lastLevelUpTick;
            case PRIORITY_VICTORY  -> lastVictoryTick;
            default  -> null;
        };
    }
}
