// Stand-in for Minecraft 1.20.1's PlayerList: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : getPlayers()) {
            Main.print((overlay ? "[actionbar] " : "[chat] ") + message.getString());
        }
    }

    /** Plumbing: the players online (those logged in here, and any player standing in one of the server's levels). */
    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> all = new ArrayList<>(players);
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer p : level.m_6907_()) {
                if (!all.contains(p)) all.add(p);
            }
        }
        return all;
    }

    /** Plumbing: a player logs in / out. */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }
}
