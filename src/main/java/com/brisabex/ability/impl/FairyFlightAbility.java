package com.brisabex.ability.impl;

import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Voo Natural.
 * Concede voo por 2 minutos (2400 ticks).
 *
 * NOTA: O fim do voo é registrado no FairyFlightTracker.
 */
public class FairyFlightAbility extends AbstractAbility {

    /** 2 minutos em ticks (2400). */
    public static final int FLIGHT_DURATION_TICKS = 2400;

    public FairyFlightAbility() {
        super("fairy_flight", "Voo Natural", 300, 1200, true);
    }

    /**
     * The end tick is level time plus 2400; a cast at time 1000 ends at 3400. Recasting overwrites
     * the stored end and restarts the window.
     */
    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // Concede voo enquanto ativo
        if (!player.m_7500_() && !player.m_5833_()) {
            // The flags are set only when both checks are false, but the end is scheduled either
            // way.
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
            player.m_6885_();
        }

        // Agenda o fim do voo
        FairyFlightTracker.scheduleFlightEnd(
            player.m_20148_(),
            player.m_9236_().m_46467_() + FLIGHT_DURATION_TICKS
        );
    }

    /**
     * Rastreador de voo que controla quais players têm voo por habilidade.
     */
    public static class FairyFlightTracker {
        /**
         * One static map for all players, keyed by UUID and not synchronized. Entries stay until
         * clearFlight removes them.
         */
        private static final Map<UUID, Long> flightEndTick = new HashMap<>();

        public static void scheduleFlightEnd(UUID uuid, long endTick) {
            flightEndTick.put(uuid, endTick);
        }

        /** Retorna true se o voo deve ser removido (tick passou do fim). */
        public static boolean shouldRemoveFlight(UUID uuid, long currentTick) {
            // An unknown UUID gives false. Removal is due at the end tick itself. The entry is not
            // removed here.
            Long end = flightEndTick.get(uuid);
            return end != null && currentTick >= end;
        }

        public static void clearFlight(UUID uuid) {
            flightEndTick.remove(uuid);
        }

        /**
         * Stays true after the end tick passes, until clearFlight runs.
         */
        public static boolean hasActiveFlight(UUID uuid) {
            return flightEndTick.containsKey(uuid);
        }
    }
}
