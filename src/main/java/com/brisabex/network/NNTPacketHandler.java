/*
 * Sets up the mod's single network channel and registers each packet type with its encoder,
 * decoder, handler and travel direction. It also offers helpers that send a message to one player,
 * to the server, to all players or to players near a point. register() must run before any helper
 * is used, because the channel only knows a message class once it is registered. Player data,
 * quest lists, banners, particles and auras go to clients, while race choice, stat upgrades,
 * charging, abilities, clones, teleports and quests go to the server.
 */
package com.brisabex.network;

import com.brisabex.network.packets.AcceptQuestPacket;
import com.brisabex.network.packets.BannerPacket;
import com.brisabex.network.packets.ChargePacket;
import com.brisabex.network.packets.LearnAbilityPacket;
import com.brisabex.network.packets.LostvaynChargeStatePacket;
import com.brisabex.network.packets.LostvayneClonesPacket;
import com.brisabex.network.packets.SelectRacePacket;
import com.brisabex.network.packets.SpawnAngelAuraPacket;
import com.brisabex.network.packets.SpawnDemonAuraPacket;
import com.brisabex.network.packets.SpawnFairyAuraPacket;
import com.brisabex.network.packets.SpawnLostvaynParticlesPacket;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.network.packets.SyncQuestsPacket;
import com.brisabex.network.packets.TeleportToNpcPacket;
import com.brisabex.network.packets.TransformPacket;
import com.brisabex.network.packets.UpgradeStatPacket;
import com.brisabex.network.packets.UseAbilityPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NNTPacketHandler {

    /**
     * Both acceptance predicates compare the other side's version with this string by equals, so a
     * client and server holding different values refuse each other. Changing a packet's format
     * without changing this string would let mismatched builds connect and misread data.
     */
    private static final String PROTOCOL = "1";
    /**
     * Discriminator counter whose IDs follow the call order in register(), from
     * SyncPlayerDataPacket at 0 to SpawnAngelAuraPacket at 16. Client and server must register the
     * same classes in the same order, so new packets belong at the end.
     */
    private static int ID = 0;

    /**
     * The channel is named brisabex:main; the first lambda supplies the local version, and the two
     * predicates accept only the exact PROTOCOL string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("brisabex", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Each call takes the next ID and fixes the direction its packet travels. PLAY_TO_CLIENT
     * packets suit the player, all and nearby helpers, and PLAY_TO_SERVER packets suit
     * sendToServer.
     */
    public static void register() {
        CHANNEL.registerMessage(ID++, SyncPlayerDataPacket.class, SyncPlayerDataPacket::encode, SyncPlayerDataPacket::decode, SyncPlayerDataPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(ID++, SelectRacePacket.class, SelectRacePacket::encode, SelectRacePacket::decode, SelectRacePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, UpgradeStatPacket.class, UpgradeStatPacket::encode, UpgradeStatPacket::decode, UpgradeStatPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, ChargePacket.class, ChargePacket::encode, ChargePacket::decode, ChargePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, TransformPacket.class, TransformPacket::encode, TransformPacket::decode, TransformPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, UseAbilityPacket.class, UseAbilityPacket::encode, UseAbilityPacket::decode, UseAbilityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, AcceptQuestPacket.class, AcceptQuestPacket::encode, AcceptQuestPacket::decode, AcceptQuestPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, SyncQuestsPacket.class, SyncQuestsPacket::encode, SyncQuestsPacket::decode, SyncQuestsPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(ID++, BannerPacket.class, BannerPacket::encode, BannerPacket::decode, BannerPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(ID++, LostvayneClonesPacket.class, LostvayneClonesPacket::encode, LostvayneClonesPacket::decode, LostvayneClonesPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, TeleportToNpcPacket.class, TeleportToNpcPacket::encode, TeleportToNpcPacket::decode, TeleportToNpcPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, LearnAbilityPacket.class, LearnAbilityPacket::encode, LearnAbilityPacket::decode, LearnAbilityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // Charge state, particle and aura packets
        CHANNEL.registerMessage(ID++, LostvaynChargeStatePacket.class, LostvaynChargeStatePacket::encode, LostvaynChargeStatePacket::decode, LostvaynChargeStatePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(ID++, SpawnLostvaynParticlesPacket.class, SpawnLostvaynParticlesPacket::encode, SpawnLostvaynParticlesPacket::decode, SpawnLostvaynParticlesPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(ID++, SpawnFairyAuraPacket.class, SpawnFairyAuraPacket::encode, SpawnFairyAuraPacket::decode, SpawnFairyAuraPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(ID++, SpawnDemonAuraPacket.class, SpawnDemonAuraPacket::encode, SpawnDemonAuraPacket::decode, SpawnDemonAuraPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(ID++, SpawnAngelAuraPacket.class, SpawnAngelAuraPacket::encode, SpawnAngelAuraPacket::decode, SpawnAngelAuraPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    @SuppressWarnings("resource")
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // Targets a single player's connection; TpScrollItem uses it to push updated stats to the
        // player who used the scroll.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void sendToServer(Object msg) {
        // Takes no target because it goes from the client to the server it is connected to, so it
        // only makes sense on the client side.
        CHANNEL.sendToServer(msg);
    }

    @SuppressWarnings("resource")
    public static void sendToAll(Object msg) {
        // Reaches every player connected to the server, whatever their level or position.
        CHANNEL.send(PacketDistributor.ALL.noArg(), msg);
    }

    public static void sendToNearby(Object msg, ServerLevel level, Vec3 pos, double radius) {
        // The target point is built from pos's three coordinates, the radius and the level's
        // dimension key, so only players in that dimension who are within radius of pos receive
        // msg.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(pos.f_82479_, pos.f_82480_, pos.f_82481_, radius, level.m_46472_())), msg);
    }
}
