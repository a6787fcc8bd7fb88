/*
 * Base type for player abilities. Each one holds its id, display name, MP cost, cooldown in ticks
 * and a special flag, and builds chat messages whose keys are "brisabex.ability." followed by its
 * id.
 */
package com.brisabex.ability;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Representa uma habilidade ativável pelo jogador.
 */
public abstract class Ability {
    public final String id;
    public final String displayName;
    public final int mpCost;
    public final int cooldownTicks;
    /**
     * A special ability is returned by AbilityRegistry.getForSlot only once its id is in the
     * player's unlocked list.
     */
    public final boolean isSpecial;

    public Ability(String id, String displayName, int mpCost, int cooldownTicks, boolean isSpecial) {
        this.id = id;
        this.displayName = displayName;
        this.mpCost = mpCost;
        this.cooldownTicks = cooldownTicks;
        this.isSpecial = isSpecial;
    }

    /** Executa a habilidade. */
    public abstract void execute(ServerPlayer player, PlayerStats stats, MagicPower mp);

    public Component useMessage() {
        return Component.m_237110_("brisabex.ability.activated",
                Component.m_237115_("brisabex.ability." + this.id));
    }

    public Component noMPMessage() {
        return Component.m_237110_("brisabex.ability.no_mp",
                Component.m_237115_("brisabex.ability." + this.id));
    }

    public Component cooldownMessage(int ticksLeft) {
        // Converts ticks to whole seconds, rounding up at 20 ticks per second: 1 tick shows 1, 40
        // shows 2 and 41 shows 3.
        int secondsLeft = (int) Math.ceil(ticksLeft / 20.0);
        return Component.m_237110_("brisabex.ability.cooldown",
                Component.m_237115_("brisabex.ability." + this.id), secondsLeft);
    }
}
