/*
 * Runs each ability activation as a fixed sequence. It rejects the use if the ability is on
 * cooldown or MP is short. Otherwise it spends MP, starts the cooldown, runs the subclass effect,
 * records a USE_ABILITY quest step, checks quest completion, then optionally announces. execute is
 * final and routes through use, so callers that reach an ability through the Ability type cannot
 * skip these checks.
 */
package com.brisabex.ability;

import com.brisabex.BrisaBex;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.event.QuestEventHandler;
import com.brisabex.quest.QuestObjectiveType;

import net.minecraft.server.level.ServerPlayer;

/**
 * Base para todas as habilidades: faz as verificações de MP e cooldown,
 * envia mensagens apropriadas e delega o efeito à subclasse.
 */
public abstract class AbstractAbility extends Ability {
    /**
     * When false, the closing useMessage is not sent.
     */
    private final boolean sendActivationMessage;

    protected AbstractAbility(String id, String displayName, int mpCost, int cooldownTicks, boolean isSpecial, boolean sendActivationMessage) {
        super(id, displayName, mpCost, cooldownTicks, isSpecial);
        this.sendActivationMessage = sendActivationMessage;
    }

    protected AbstractAbility(String id, String displayName, int mpCost, int cooldownTicks, boolean isSpecial) {
        this(id, displayName, mpCost, cooldownTicks, isSpecial, true);
    }

    public void use(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // Cooldown is checked before MP, so an ability still cooling down reports the cooldown
        // even when MP is also short.
        if (AbilityCooldownManager.isOnCooldown(player.m_20148_(), this.id)) {
            int ticks = AbilityCooldownManager.getCooldown(player.m_20148_(), this.id);
            BrisaBex.LOGGER.debug("[Ability] '{}' bloqueada: cooldown {}t para player={}", this.id, ticks, player.m_36316_().getName());
            player.m_213846_(cooldownMessage(ticks));
            return;
        }
        // Equal MP is enough: with a cost of 30 and 30 MP the ability runs and leaves 0.
        if (mp.getCurrentMP() < this.mpCost) {
            BrisaBex.LOGGER.debug("[Ability] '{}' bloqueada: MP={} < custo={} para player={}", this.id, mp.getCurrentMP(), this.mpCost, player.m_36316_().getName());
            player.m_213846_(noMPMessage());
            return;
        }
        // MP and cooldown are spent before the effect runs, so an exception thrown from
        // executeEffect still leaves both consumed.
        mp.consumeMP(this.mpCost);
        AbilityCooldownManager.setCooldown(player.m_20148_(), this.id, this.cooldownTicks);
        BrisaBex.LOGGER.debug("[Ability] '{}' executando para player={} (MP consumido={}, cooldown={}t)", this.id, player.m_36316_().getName(), this.mpCost, this.cooldownTicks);
        executeEffect(player, stats, mp);
        // Quest progress is counted only if the player has the quest capability, but completion is
        // checked either way.
        player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests ->
                quests.incrementObjective(QuestObjectiveType.USE_ABILITY, this.id, 1));
        QuestEventHandler.checkAndCompleteQuests(player);
        if (this.sendActivationMessage) player.m_213846_(useMessage());
    }

    /** Implementa o efeito real da habilidade (sem verificações de custo). */
    protected abstract void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp);

    @Override
    public final void execute(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        use(player, stats, mp);
    }
}
