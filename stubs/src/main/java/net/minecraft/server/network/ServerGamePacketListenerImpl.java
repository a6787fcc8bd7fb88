// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: the server side of the player's connection; title packets are shown as console lines.
package net.minecraft.server.network;

import net.minecraft.client.main.Main;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.f_9743_ = player;
    }

    /**
     * Every other packet is dropped here; the game sends each one to the player's client.
     */
    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket p) Main.print("[title] " + p.getText().getString());
        else if (packet instanceof ClientboundSetSubtitleTextPacket p) Main.print("[subtitle] " + p.getText().getString());
    }
}
