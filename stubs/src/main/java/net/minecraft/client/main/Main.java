// Stand-in for Minecraft 1.20.1's client Main: the host launcher (single-player client with its integrated server).
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Main {
    /** Every line the player was told, in order. */
    public static final List<String> OUTPUT = new ArrayList<>();
    static MinecraftServer server;
    static ServerPlayer player;

    public static void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    public static MinecraftServer server() {
        return server;
    }

    /** The server side of the local client's player, once logged in. */
    public static ServerPlayer player() {
        return player;
    }
}
