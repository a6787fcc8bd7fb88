/*
 * Runs form changes and the MP economy for a player on the server. applyTransformation is the
 * single path for switching forms: it rate-limits toggles per player, checks race and MP, swaps
 * the old form's attribute modifiers for the new one's, updates stats and quests, then syncs the
 * client. tickTransformation and tickMPRegen act only when the player's tick count is a multiple
 * of 20, one draining MP and forcing a return to NONE when it runs out, the other refilling MP.
 */
package com.brisabex.transformation;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.event.QuestEventHandler;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.quest.QuestObjectiveType;
import com.brisabex.util.LangHelper;
import com.brisabex.util.NNTConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class TransformationManager {

    // Tracks last-toggle game tick per player UUID
    private static final Map<UUID, Long> lastToggleTick = new HashMap<>();
    private static final long TOGGLE_COOLDOWN_TICKS = 40L; // 2 seconds at 20 TPS

    public static void applyTransformation(ServerPlayer player, String transformKey) {
        // Enforce cooldown — ignore rapid/spammed packets
        long now = player.m_9236_().m_46467_();
        Long last = lastToggleTick.get(player.m_20148_());
        // The timestamp is recorded before any validation, so even a toggle later rejected for
        // race or MP starts a new cooldown.
        if (last != null && (now - last) < TOGGLE_COOLDOWN_TICKS) return;
        lastToggleTick.put(player.m_20148_(), now);

        player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                Transformation newTrans = Transformation.fromKey(transformKey);

                // A form of another race is dropped silently, with no MP spent and no message.
                if (!newTrans.isAvailableFor(stats.getRace()) && newTrans != Transformation.NONE) return;

                // Activation MP is charged before the old form is removed, so switching directly
                // between forms, or picking the current form again, pays the full cost; returning
                // to NONE is free.
                if (newTrans != Transformation.NONE && !mp.consumeMP(newTrans.mpCostToActivate)) {
                    player.m_213846_(LangHelper.msgNotEnoughMP());
                    return;
                }

                // Remove old modifiers
                Transformation oldTrans = Transformation.fromKey(stats.getCurrentTransformation());
                // Removal uses the form recorded in stats, not the requested one, so old bonuses
                // come off even on a direct switch; an unknown stored key resolves to NONE and
                // removes nothing.
                removeModifiers(player, oldTrans);

                if (newTrans != Transformation.NONE) {
                    applyModifiers(player, newTrans);
                    stats.setCurrentTransformation(newTrans.key);
                    stats.setTransformed(true);
                    player.m_213846_(LangHelper.msgTransform(newTrans.key));
                    player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                        quests.incrementObjective(QuestObjectiveType.TRANSFORM, newTrans.key, 1);
                        quests.incrementObjective(QuestObjectiveType.TRANSFORM, "any", 1);
                    });
                    QuestEventHandler.checkAndCompleteQuests(player);
                } else {
                    stats.setCurrentTransformation("none");
                    stats.setTransformed(false);
                    player.m_213846_(LangHelper.msgDetransform());
                }

                // Apply health changes
                recalculateHealth(player);

                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), player);
            })
        );
    }

    public static void tickTransformation(ServerPlayer player) {
        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            if (!stats.isTransformed()) return;
            player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                Transformation trans = Transformation.fromKey(stats.getCurrentTransformation());
                if (trans == Transformation.NONE) return;
                // Drain MP per second (check every 20 ticks)
                if (player.f_19797_ % 20 == 0) {
                    // whole MP this second; a fractional drain (e.g. 1.5) carries over to the next seconds
                    boolean hasMP = mp.consumeMP((int) (trans.mpDrainPerSecond * (player.f_19797_ / 20 + 1)) - (int) (trans.mpDrainPerSecond * (player.f_19797_ / 20)));
                    if (!hasMP) {
                        lastToggleTick.remove(player.m_20148_()); // running out of MP ends the form whatever the toggle cooldown
                        applyTransformation(player, "none");
                        player.m_213846_(LangHelper.msgNotEnoughMP());
                    }
                }
            });
        });
    }

    public static void tickMPRegen(ServerPlayer player) {
        player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                // Only regen every second (20 ticks)
                if (player.f_19797_ % 20 != 0) return;
                if (mp.getCurrentMP() >= mp.getMaxMP()) return;
                int base = stats.isTransformed() ? NNTConstants.MP_REGEN_TRANSFORMED : NNTConstants.MP_REGEN_BASE;
                // Each soft-capped bonus is truncated to an int on its own before summing, so
                // fractional parts of the two never combine.
                int spiBonus = (int)(NNTConstants.softCap(stats.getSpi(), NNTConstants.MP_REGEN_SPI_CAP, NNTConstants.MP_REGEN_SPI_PIVOT));
                int magBonus = (int)(NNTConstants.softCap(stats.getMag(), NNTConstants.MP_REGEN_MAG_CAP, NNTConstants.MP_REGEN_MAG_PIVOT));
                int regenAmount = base + spiBonus + magBonus;
                mp.regenMP(regenAmount);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), player);
            });
        });
    }

    private static void applyModifiers(Player player, Transformation trans) {
        for (Transformation.StatModifier mod : trans.modifiers) {
            AttributeInstance attr = player.m_21051_(mod.attribute());
            if (attr == null) continue;
            UUID uuid = generateUUID(mod.id());
            // Remove any existing first
            attr.m_22120_(uuid);
            AttributeModifier modifier = new AttributeModifier(uuid, "brisabex_" + mod.id(), mod.amount(),
                AttributeModifier.Operation.ADDITION);
            attr.m_22118_(modifier);
        }
    }

    private static void removeModifiers(Player player, Transformation trans) {
        if (trans == Transformation.NONE) return;
        for (Transformation.StatModifier mod : trans.modifiers) {
            AttributeInstance attr = player.m_21051_(mod.attribute());
            if (attr == null) continue;
            // Regenerating the UUID from the same id finds the modifier applyModifiers added, with
            // no record of it kept.
            attr.m_22120_(generateUUID(mod.id()));
        }
    }

    private static void recalculateHealth(ServerPlayer player) {
        // Only cap current health to the new max
        float maxHp = player.m_21233_();
        if (player.m_21223_() > maxHp) {
            player.m_21153_(maxHp);
        }
    }

    /** Removes the stored cooldown entry for a player */
    public static void clearToggleTracker(UUID playerUUID) {
        // Apart from the MP-exhaustion path in tickTransformation, this is the only removal, so an
        // entry stays in the static map until one of them runs.
        lastToggleTick.remove(playerUUID);
    }

    private static UUID generateUUID(String seed) {
        // Name-based UUIDs are deterministic, so the same id yields the same UUID across calls and
        // restarts.
        return UUID.nameUUIDFromBytes(("brisabex_" + seed).getBytes());
    }
}
