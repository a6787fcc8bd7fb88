package com.brisabex.event;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.network.packets.SyncQuestsPacket;
import com.brisabex.quest.QuestObjectiveType;
import com.brisabex.race.Race;
import com.brisabex.util.NNTConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * ═══════════════════════════════════════════════════════════════════════
 * CombatEventHandler — Sistema anti-farm com diminishing returns
 * ═══════════════════════════════════════════════════════════════════════
 *
 * XP e PE são recompensados pela POTÊNCIA real do inimigo (max HP).
 * Quanto mais o jogador mata o mesmo tipo de inimigo em pouco tempo,
 * menos recompensa ele recebe (evita farming de mobs fracos).
 *
 * FÓRMULAS:
 *   Base XP = sqrt(inimigo.maxHP) * 5 * fator de stats
 *   Base PE = sqrt(inimigo.maxHP) * 2.2 * fator de stats
 *     (x0.3 se maxHP < 10, x1.8 se maxHP >= 100; limite 60, ou 600 se maxHP >= 100)
 *   Fator de stats: min(3.0, 1.0 + log10(PR / 100 + 1) * 0.5)
 *   Diminishing returns baseado em kills do mesmo tipo:
 *     < 15 kills: 100% | 15-30: 80% | 30-50: 60% | 50+: 40%
 */
public class CombatEventHandler {

    // Tracking anti-farm: "playerUUID:entityType" → último tick de kill
    private static final Map<String, Long> lastKillTick = new HashMap<>();
    // Tracking anti-farm: "playerUUID:entityType" → total de kills
    private static final Map<String, Integer> killCountTracker = new HashMap<>();
    // Tracking: jogador → último tick de kill
    private static final Map<UUID, Long> playerLastKill = new HashMap<>();

    // ═══════════════════════════════════════════════════════════════════
    // EVENTO PRINCIPAL: Entidade Morre
    // ═══════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        // Only deaths whose source resolves to a server-side player are rewarded; anything else
        // returns before a tracker is touched.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        LivingEntity target = event.getEntity();
        if (target instanceof Player) return; // Sem PVP para XP

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {

                // ── FATOR DE POTÊNCIA DO INIMIGO ──
                float maxHp = target.m_21233_();
                // The key is per player and per entity type, so farming one type never penalises
                // kills of another. The UUID prefix is what clearPlayerKillTracker matches on.
                String killKey = player.m_20148_() + ":" + target.m_6095_().toString();
                long now = player.m_9236_().m_46467_();

                // ── ANTI-FARM: Diminishing Returns + Cooldown ──
                float cooldownFactor = 1.0f;
                // The first kill of a type has no stored tick and keeps full reward. The delta is
                // measured against the previous kill before this one overwrites it.
                if (lastKillTick.containsKey(killKey)) {
                    long delta = now - lastKillTick.get(killKey);
                    if (delta < NNTConstants.TP_COOLDOWN_FULL_PENALTY) {
                        // Kill em menos de 3 segundos do mesmo tipo = farm
                        cooldownFactor = NNTConstants.TP_COOLDOWN_FACTOR_FULL;
                    } else if (delta < NNTConstants.TP_COOLDOWN_SOFT_PENALTY) {
                        // Kill em menos de 15 segundos do mesmo tipo = leve farm
                        cooldownFactor = NNTConstants.TP_COOLDOWN_FACTOR_SOFT;
                    }
                }
                lastKillTick.put(killKey, now);

                // Diminishing returns por quantidade de kills do mesmo tipo
                int kills = killCountTracker.getOrDefault(killKey, 0);
                // The count is read before the increment, so the first kill is scored with 0, and
                // kill number N uses N-1.
                killCountTracker.put(killKey, kills + 1);
                float drFactor = getDiminishingFactor(kills);

                // ── FATOR DE STATS DO JOGADOR ──
                float combinedFactor = getCombinedStatFactor(stats);

                // ── CÁLCULO DE XP ──
                // XP Base: raiz(maxHP) * 5, amplificada pelos stats
                int xpGain = Math.max(NNTConstants.XP_MIN_GAIN, (int) (Math.sqrt(maxHp) * 5.0 * combinedFactor * cooldownFactor * drFactor));

                // ── CÁLCULO DE PE ──
                // PE Base: raiz(maxHP) * 2.2, amplificada pelos stats
                int tpBase = (int) (Math.sqrt(maxHp) * 2.2f * combinedFactor);
                // Mobs fracos rendem menos, mobs fortes rendem mais
                if (maxHp < NNTConstants.TP_WEAK_MOB_HP) {
                    tpBase = (int) (tpBase * NNTConstants.TP_WEAK_MOB_PENALTY);
                } else if (maxHp >= NNTConstants.TP_BOSS_MOB_HP) {
                    tpBase = (int) (tpBase * NNTConstants.TP_STRONG_MOB_BONUS);
                }
                // The cap is picked by the same max-HP threshold as the bonus and applied before
                // the cooldown and diminishing factors, so those scale down from the capped value.
                int tpCap = maxHp >= NNTConstants.TP_BOSS_MOB_HP ? NNTConstants.TP_MAX_GAIN_BOSS : NNTConstants.TP_MAX_GAIN_NORMAL;
                tpBase = Math.min(tpBase, tpCap);
                // The floor comes last, so a fully penalised kill still pays TP_MIN_GAIN. Example:
                // maxHp 20, factor 1, no penalties gives sqrt(20) × 2.2 ≈ 9.84, truncated to 9.
                int tpGain = Math.max(NNTConstants.TP_MIN_GAIN, (int)(tpBase * cooldownFactor * drFactor));

                // ── BUFFS por RAÇA ──
                if (stats.getRace() == Race.HUMAN) {
                    // This is applied after both the cap and the floor, so it also scales the
                    // floor and is not bounded by tpCap.
                    tpGain = (int)(tpGain * NNTConstants.HUMAN_TP_MULTIPLIER); // Humanos +30% PE
                }

                // ── APLICAÇÃO ──
                stats.addExperience(xpGain);
                stats.addTp(tpGain);

                // Level-up check (baseado em XP)
                int levelsGained = checkLevelUp(stats);

                if (levelsGained > 0) {
                    int finalLevel = stats.getLevel();
                    // Each pass reads the level already reached, not the one being passed. Going
                    // from 10 to 12 pays 2 × (10 + 12 × 3) = 92 PE.
                    for (int i = 0; i < levelsGained; i++) {
                        // Bônus PE por nível
                        int levelBonus = 10 + (stats.getLevel() * 3);
                        stats.addTp(levelBonus);

                        // Bônus PM por nível
                        int mpBonus = (stats.getMag() * NNTConstants.MP_BONUS_PER_LEVEL_MAG) + (stats.getSpi() * NNTConstants.MP_BONUS_PER_LEVEL_SPI);
                        // Only the maximum grows, by current MAG and SPI, once per level gained.
                        mp.setMaxMP(mp.getMaxMP() + mpBonus);
                    }
                    // Atualiza a missão REACH_LEVEL
                    player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                        // This only raises the stored value. Completion is checked before the
                        // whole quest state is serialized and sent, so the client sees quests this
                        // level finished.
                        quests.setObjectiveIfGreater(QuestObjectiveType.REACH_LEVEL, "level", stats.getLevel());
                        QuestEventHandler.checkAndCompleteQuests(player);
                        CompoundTag qtag = new CompoundTag();
                        quests.saveToNBT(qtag);
                        com.brisabex.network.NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(qtag), player);
                    });

                    // Chuva de Confete + Efeitos visuais
                    com.brisabex.ui.TitleManager.showLevelUpTitle(player, finalLevel);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 1));
                    spawnFirework(player);
                } else {
                    // Título de Vitória contextual (só para mobs >= 20HP)
                    if (maxHp >= 20) {
                        // A level-up shows its own title instead, so this appears only on kills
                        // without one.
                        com.brisabex.ui.TitleManager.showVictoryTitle(player, xpGain, tpGain);
                    }
                }

                // Sempre mostra XP na action bar
                com.brisabex.ui.TitleManager.showGainActionBar(player, xpGain, tpGain);

                // ── SYNC: Envia magia e stats para a HUD ──
                com.brisabex.network.NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), player);
            });
        });
    }

    // ═══════════════════════════════════════════════════════════════════
    // FÓRMULA DE PODER COMBINADO (Logarítmica para amplificação suave)
    // ═══════════════════════════════════════════════════════════════════
    /**
     * Calcula um multiplicador baseado no Poder Real (PR).
     * Usa logaritmo decimal para que o crescimento seja concave-down:
     * rápido no início, estável depois. Sem overflow.
     *
     * PR 0     → 1.0x (fator neutro)
     * PR 100   → ~1.15x
     * PR 500   → ~1.39x
     * PR 1000  → ~1.52x
     * PR 5000  → ~1.85x
     * PR 50000 → ~2.35x
     */
    private static float getCombinedStatFactor(PlayerStats stats) {
        double pl = stats.getPowerLevel();
        // A power level of zero or below gives the neutral factor. PL 900 gives 1 + log10(10) ×
        // 0.5 = 1.5; the 3.0 cap is reached only at PL 999900.
        if (pl <= 0) return 1.0f;
        // log10(1 + PL/100) → suave, concave-down
        // Multiplicado por 0.5 para evitar crescimento excessivo
        // Cap em 3.0x para evitar abuso extremo
        return (float) Math.min(3.0, 1.0 + Math.log10(pl / 100.0 + 1.0) * 0.5);
    }

    // ═══════════════════════════════════════════════════════════════════
    // DIMINISHING RETURNS — Anti-Farm
    // ═══════════════════════════════════════════════════════════════════
    /**
     * Retorna multiplicador baseado no número de kills do mesmo tipo.
     * Força o jogador a variar os inimigos enfrentados.
     *   < 15 kills:  100% recompensa
     *   15-30 kills:  80% recompensa
     *   30-50 kills:  60% recompensa
     *   50+  kills:  40% recompensa
     */
    private static float getDiminishingFactor(int killCount) {
        // Tiers are tested in ascending order, so the TIER_MAX constants must increase. A count
        // equal to a tier's max falls into the next tier.
        if (killCount < NNTConstants.DR_TIER1_MAX) return NNTConstants.DR_FACTOR_T1;
        if (killCount < NNTConstants.DR_TIER2_MAX) return NNTConstants.DR_FACTOR_T2;
        if (killCount < NNTConstants.DR_TIER3_MAX) return NNTConstants.DR_FACTOR_T3;
        return NNTConstants.DR_FACTOR_T4;
    }

    // ═══════════════════════════════════════════════════════════════════
    // LEVEL UP CHECK
    // ═══════════════════════════════════════════════════════════════════
    private static int checkLevelUp(PlayerStats stats) {
        int levelsGained = 0;
        // This loops so one large gain can pass several levels. At MAX_LEVEL it stops and the
        // surplus XP stays stored.
        while (stats.getExperience() >= xpForNextLevel(stats.getLevel()) && stats.getLevel() < NNTConstants.MAX_LEVEL) {
            // The cost is subtracted before the level rises, because the cost depends on the
            // current level. Level 1 with 120 XP pays 58 and reaches level 2 with 62, short of the
            // 82 needed next.
            stats.addExperience(-xpForNextLevel(stats.getLevel()));
            stats.setLevel(stats.getLevel() + 1);
            levelsGained++;
        }
        return levelsGained;
    }

    /**
     * XP necessária para o próximo level.
     * Usa progressão quadrática (8*n² até o level 50, 15*n² até o 200, 30*n² depois).
     * Level 1→2: 58 XP | Level 10→11: 850 XP | Level 50→51: 20050 XP
     */
    public static int xpForNextLevel(int level) {
        // Cost jumps at the boundaries: level 50 needs 20050 but 51 needs 39065; level 200 needs
        // 600050 and 201 needs 1212080.
        if (level <= 50) {
            return 50 + (level * level * 8);
        } else if (level <= 200) {
            return 50 + (level * level * 15);
        } else {
            return 50 + (level * level * 30);
        }
    }

    // Cleanup de tracking ao desconectar (evita leak de memória)
    public static void clearPlayerKillTracker(UUID uuid) {
        // Keys start with the UUID string followed by ':', so the prefix selects only this
        // player's entries.
        lastKillTick.entrySet().removeIf(e -> e.getKey().startsWith(uuid.toString()));
        killCountTracker.entrySet().removeIf(e -> e.getKey().startsWith(uuid.toString()));
        playerLastKill.remove(uuid);
    }

    // ═══════════════════════════════════════════════════════════════════
    // VISUAL FEEDBACK
    // ═══════════════════════════════════════════════════════════════════
    private static void spawnFirework(ServerPlayer player) {
        // The rocket is built from this stack, so the explosion tag is completed and stored on it
        // first.
        ItemStack fw = new ItemStack(Items.f_42688_);
        CompoundTag fwTag = fw.m_41784_();
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 1);
        ListTag explosions = new ListTag();
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 1);
        explosion.m_128385_("Colors", new int[]{0xFFD700, 0xFFFFAA});
        explosions.add(explosion);
        fireworks.m_128365_("Explosions", explosions);
        fwTag.m_128365_("Fireworks", fireworks);
        fw.m_41751_(fwTag);

        net.minecraft.world.entity.projectile.FireworkRocketEntity fwEntity =
                new net.minecraft.world.entity.projectile.FireworkRocketEntity(
                        player.m_9236_(), player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), fw);
        player.m_9236_().m_7967_(fwEntity);
    }

}
