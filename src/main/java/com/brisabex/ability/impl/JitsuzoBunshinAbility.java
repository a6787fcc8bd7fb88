package com.brisabex.ability.impl;

import com.brisabex.ability.AbilityCooldownManager;
import com.brisabex.ability.AbstractAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerStats;
import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.clone.LostvayneClonesEntity;
import com.brisabex.item.NNTItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

// ─── Jitsuzō Bunshin Ability ──────────────────────────────────────────────────
/**
 * Jitsuzō Bunshin — cria 4 clones ao redor do usuário.
 *
 * Os Lostvayne clones recebem os atributos do usuário
 * e carregam a espada Lostvayne, que não é dropada.
 *
 * Custo: MP = metade do MP atual, mínimo 100.
 * Cooldown: 2400 ticks (2 minutos).
 */
public class JitsuzoBunshinAbility extends AbstractAbility {

    public static final String ID           = "jitsuzo_bunshin";
    private static final int   CLONE_COUNT  = 4;
    public static final int    MIN_MP_REQUIRED = 100;

    // MP consumido — salvo para usar na mensagem de ativação
    private int lastMpCost = 0;

    public JitsuzoBunshinAbility() {
        super(ID,
                "Jitsuzō Bunshin",
                0,           // custo é calculado dinamicamente, não fixo
                2400,        // 2 minutos de cooldown
                true,
                false);
    }

    /**
     * Override completo: valida MP mínimo, calcula custo atual (metade do disponível),
     * drena esse valor ao ativar e inicia o cooldown.
     */
    @Override
    public final void use(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        // The cooldown is checked before MP, so a player on cooldown only gets the cooldown
        // message and loses nothing.
        if (AbilityCooldownManager.isOnCooldown(player.m_20148_(), id)) {
            int ticks = AbilityCooldownManager.getCooldown(player.m_20148_(), id);
            player.m_213846_(cooldownMessage(ticks));
            return;
        }

        if (mp.getCurrentMP() < MIN_MP_REQUIRED) {
            player.m_213846_(Component.m_237115_("brisabex.lostvayne.no_mp"));
            return;
        }

        // The cost is half of current MP, rounded down. 250 costs 125, and 100, the lowest
        // accepted, costs 50.
        int mpCost = mp.getCurrentMP() / 2;
        // This is stored before draining, because after drainMP the current MP is already halved.
        // executeEffect reads it for the activation message.
        this.lastMpCost = mpCost;
        mp.drainMP(mpCost);
        // MP and cooldown are spent before the effect runs, so they stay spent even if
        // executeEffect returns early.
        AbilityCooldownManager.setCooldown(player.m_20148_(), id, cooldownTicks);
        executeEffect(player, stats, mp);
    }

    @Override
    protected void executeEffect(ServerPlayer player, PlayerStats stats, MagicPower mp) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        int mpConsumed = lastMpCost;
        Vec3 playerPos = player.m_20182_();

        // Offsets para 4 posições ao redor do jogador
        double[][] offsets = {
                {  2,  0 },
                { -2,  0 },
                {  0,  2 },
                {  0, -2 },
        };

        // There are four spawns, each 2 blocks from the player, one in each direction along the
        // spawnX and spawnZ axes.
        for (double[] offset : offsets) {
            LostvayneClonesEntity clone =
                    NNTEntities.LOSTVAYNE_CLONE.get().m_20615_(level);
            // A failed creation skips only that position. The others still spawn and the
            // activation message is still sent.
            if (clone == null) continue;

            double spawnX = playerPos.f_82479_ + offset[0];
            double spawnZ = playerPos.f_82481_ + offset[1];
            clone.m_6034_(spawnX, playerPos.f_82480_, spawnZ);
            clone.applyOwnerStats(player);
            clone.m_146922_(player.m_146908_());
            clone.f_19859_ = player.m_146908_();
            clone.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.LOSTVAYNE_SWORD.get()));
            clone.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            level.m_7967_(clone);

            level.m_8767_(
                    ParticleTypes.f_123760_,
                    spawnX, playerPos.f_82480_ + 1.0, spawnZ,
                    30, 0.3, 1.0, 0.3, 0.15);
        }

        player.m_213846_(
                Component.m_237110_("brisabex.lostvayne.activated", mpConsumed));
    }
}
