/*
 * Tracks per-player ability cooldowns, in ticks, in one static map. Callers set a value when an
 * ability is used, call tick once per game tick to count it down, and call clear to drop every
 * entry for a player.
 */
package com.brisabex.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AbilityCooldownManager {
    // UUID do jogador -> (ID_HABILIDADE -> ticks restantes de cooldown)
    private static final Map<UUID, Map<String, Integer>> COOLDOWNS = new HashMap<>();

    public static boolean isOnCooldown(UUID player, String abilityId) {
        Map<String, Integer> playerCds = COOLDOWNS.get(player);
        if (playerCds == null) return false;
        // Unknown players and unknown abilities both count as ready.
        return playerCds.getOrDefault(abilityId, 0) > 0;
    }

    public static int getCooldown(UUID player, String abilityId) {
        Map<String, Integer> playerCds = COOLDOWNS.get(player);
        if (playerCds == null) return 0;
        return playerCds.getOrDefault(abilityId, 0);
    }

    public static int getCooldownSeconds(UUID player, String abilityId) {
        // Uses the same rounding as Ability.cooldownMessage, so 25 ticks gives 2.
        return (int) Math.ceil(getCooldown(player, abilityId) / 20.0);
    }

    public static void setCooldown(UUID player, String abilityId, int ticks) {
        COOLDOWNS.computeIfAbsent(player, k -> new HashMap<>()).put(abilityId, ticks);
    }

    /** Reduz em um tick todos os cooldowns do jogador. */
    public static void tick(UUID player) {
        Map<String, Integer> playerCds = COOLDOWNS.get(player);
        if (playerCds == null) return;
        // Values stop at zero rather than going negative, and entries stay in the map until clear
        // removes the player.
        playerCds.replaceAll((id, t) -> Math.max(0, t - 1));
    }

    /** Limpa os cooldowns do jogador. */
    public static void clear(UUID player) {
        COOLDOWNS.remove(player);
    }
}
