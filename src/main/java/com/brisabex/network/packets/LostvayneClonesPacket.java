/*
 * Triggers the Jitsuzo Bunshin ability on the server from a packet with no payload. handle runs on
 * the main thread, logs each stage and checks in a fixed order: sender present, ServerLevel,
 * Lostvayne in hand, cooldown, both capabilities, then MP. The first failing check returns, most
 * of them after a chat message to the player. On success it clears the charging flag, runs a fresh
 * JitsuzoBunshinAbility and syncs MP and stats back.
 */
package com.brisabex.network.packets;

import com.brisabex.BrisaBex;
import com.brisabex.ability.AbilityCooldownManager;
import com.brisabex.ability.impl.JitsuzoBunshinAbility;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.event.AuraParticleHandler;
import com.brisabex.item.NNTItems;
import com.brisabex.network.NNTPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * C→S: executa o Jitsuzo Bunshin.
 *
 * Validações no servidor:
 * - O nível do jogador é um ServerLevel
 * - Item na mão principal é a espada Lostvayne
 * - Cooldown verificado via AbilityCooldownManager
 * - MP atual suficiente (100)
 *
 * Se todas as validações passarem, chama JitsuzoBunshinAbility.execute() diretamente.
 */
public class LostvayneClonesPacket {

    /**
     * decode builds a fresh instance without reading anything, which matches this empty write.
     */
    public static void encode(LostvayneClonesPacket pkt, FriendlyByteBuf buf) {
        // Nenhum dado necessário — o servidor tem tudo que precisa
    }

    public static LostvayneClonesPacket decode(FriendlyByteBuf buf) {
        return new LostvayneClonesPacket();
    }

    public static void handle(LostvayneClonesPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // This is logged before the null check, so a packet with no sender still leaves a log
            // line.
            BrisaBex.LOGGER.info("[Lostvayne] Packet recebido. Player: {}",
                    player != null ? player.m_7755_().getString() : "NULL");
            if (player == null) return;

            // Verificação: o nível deve ser um ServerLevel
            if (!(player.m_9236_() instanceof ServerLevel)) {
                BrisaBex.LOGGER.info("[Lostvayne] Falhou: level nao e ServerLevel");
                return;
            }

            // Verificação: item correto na mão
            ItemStack held = player.m_21205_();
            BrisaBex.LOGGER.info("[Lostvayne] Item na mao: {}",
                    ForgeRegistries.ITEMS.getKey(held.m_41720_()));
            BrisaBex.LOGGER.info("[Lostvayne] Item esperado: {}",
                    NNTItems.LOSTVAYNE_SWORD.getId());
            // The item is compared by identity with NNTItems.LOSTVAYNE_SWORD.get(), and any other
            // item gets the hold_main_hand message.
            if (held.m_41720_() != NNTItems.LOSTVAYNE_SWORD.get()) {
                player.m_213846_(
                        Component.m_237115_("brisabex.lostvayne.hold_main_hand"));
                BrisaBex.LOGGER.info("[Lostvayne] Falhou: item errado na mao");
                return;
            }

            // Verificação: cooldown
            if (AbilityCooldownManager.isOnCooldown(player.m_20148_(), "jitsuzo_bunshin")) {
                int ticks   = AbilityCooldownManager.getCooldown(player.m_20148_(), "jitsuzo_bunshin");
                // Ticks become whole seconds, rounded up at 20 per second. 41 ticks gives 2.05 and
                // shows 3, and a single remaining tick still shows 1.
                int seconds = (int) Math.ceil(ticks / 20.0);
                player.m_213846_(Component.m_237110_(
                        "brisabex.lostvayne.cooldown", seconds));
                BrisaBex.LOGGER.info("[Lostvayne] Falhou: cooldown {}s", seconds);
                return;
            }

            // Verificação: MP suficiente
            var mpOpt    = player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).resolve();
            // resolve() turns each capability into an Optional, so both values can be read without
            // nesting ifPresent the way the other handlers do.
            var statsOpt = player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).resolve();

            BrisaBex.LOGGER.info("[Lostvayne] MP={}, Stats={}",
                    mpOpt.isPresent() ? mpOpt.get().getCurrentMP() : "NULL",
                    statsOpt.isPresent() ? "OK" : "NULL");

            // If either capability is missing, the error key is sent and handling stops, with no
            // log line.
            if (mpOpt.isEmpty() || statsOpt.isEmpty()) {
                player.m_213846_(Component.m_237115_(
                        "brisabex.lostvayne.error"));
                return;
            }

            MagicPower mp    = mpOpt.get();
            PlayerStats stats = statsOpt.get();

            final int MIN_MP = 100;
            // MP is only compared here, not deducted in this method: exactly 100 passes and 99
            // fails.
            if (mp.getCurrentMP() < MIN_MP) {
                player.m_213846_(Component.m_237115_(
                        "brisabex.lostvayne.no_mp"));
                BrisaBex.LOGGER.info("[Lostvayne] Falhou: MP={} < minimo={}", mp.getCurrentMP(), MIN_MP);
                return;
            }

            BrisaBex.LOGGER.info("[Lostvayne] Executando JitsuzoBunshin!");
            // Tudo OK — executa a habilidade
            player.m_213846_(Component.m_237115_(
                    "brisabex.lostvayne.executing"));
            AuraParticleHandler.setCharging(player.m_20148_(), false); // Reset charging antes de executar
            JitsuzoBunshinAbility ability = new JitsuzoBunshinAbility();
            // A new ability object is built for every packet, so no per-instance state carries
            // over between uses. The sync that follows sends mp and stats as they stand after
            // execute.
            ability.execute(player, stats, mp);

            // Sincronizar MP actualizado com o cliente
            NNTPacketHandler.sendToPlayer(
                new SyncPlayerDataPacket(mp, stats),
                player
            );

        });
        ctx.get().setPacketHandled(true);
    }
}
