package com.brisabex.network.packets;

import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class LearnAbilityPacket {

    private final String abilityId;
    private final int costLevel;
    private final int costTp;

    public LearnAbilityPacket(String abilityId, int costLevel, int costTp) {
        this.abilityId = abilityId;
        this.costLevel = costLevel;
        this.costTp = costTp;
    }

    public static void encode(LearnAbilityPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.abilityId);
        buf.writeInt(pkt.costLevel);
        buf.writeInt(pkt.costTp);
    }

    public static LearnAbilityPacket decode(FriendlyByteBuf buf) {
        return new LearnAbilityPacket(
            buf.m_130277_(),
            buf.readInt(),
            buf.readInt()
        );
    }

    public static void handle(LearnAbilityPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(cap -> {
                PlayerStats stats = cap;

                // Já tem a habilidade?
                if (stats.hasAbility(pkt.abilityId)) return;

                // Verifica nível
                if (stats.getLevel() < pkt.costLevel) return;

                // Verifica TP
                if (stats.getTp() < pkt.costTp) return;

                // Desconta nível e TP
                int newLevel = stats.getLevel() - pkt.costLevel;
                stats.setLevel(newLevel);
                stats.addTp(-pkt.costTp);

                // Desbloqueia a habilidade
                stats.unlockAbility(pkt.abilityId);

                player.m_213846_(
                    Component.m_237113_("§6[NNT] §aHabilidade §e" + pkt.abilityId + " §aaprendida! §7(-" + pkt.costLevel + " nível(is), -" + pkt.costTp + " TP)")
                );

                // Sincroniza com o cliente
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(null, stats), player);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
