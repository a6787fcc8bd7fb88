package com.brisabex;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuests;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The game booted once per test JVM through the launcher; console lines are applied at once. */
public final class Game {
    private Game() {}

    /** Applies the console lines and returns what the player was told meanwhile. */
    public static List<String> play(String... lines) {
        try {
            // Runs on every play call, including play() with no lines, which player() relies on.
            Main.boot();
        } catch (Exception e) {
            throw new IllegalStateException("The game did not start", e);
        }
        // Only output added after this index is returned, so earlier lines never leak into a
        // result.
        int from = Main.OUTPUT.size();
        for (String line : lines) Main.run(line);
        return since(from);
    }

    private static List<String> since(int from) {
        // Copied because subList is a view that later additions to Main.OUTPUT would invalidate.
        return new ArrayList<>(Main.OUTPUT.subList(from, Main.OUTPUT.size()));
    }

    /** Takes every entity but the player out of the world, so that one test's mobs don't reach the next. */
    public static void clearEntities() {
        for (Entity e : player().m_284548_().getAllEntities()) {
            if (e != player()) e.m_146870_();
        }
        // Lets the world advance once after the removals.
        play("wait 1");
    }

    /** The player logs in again (Forge's PlayerLoggedInEvent, as at the start); returns what the player was told. */
    public static List<String> login() {
        int from = Main.OUTPUT.size();
        // Posted straight to MinecraftForge.EVENT_BUS, so every login handler subscribed there
        // runs.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player()));
        return since(from);
    }

    /** The client sends a packet to the server, as the mod's client code does; returns what the player was told. */
    public static List<String> send(Object packet) {
        int from = Main.OUTPUT.size();
        NNTPacketHandler.sendToServer(packet);
        return since(from);
    }

    /**
     * Makes the player a new character, as a new player has it: no race chosen, level 1, full default MP, no quests,
     * no transformation; then the host puts a new player object in its place (as back from the End), so its
     * attributes are at their base with no modifiers, and it has no effects.
     */
    public static void freshCharacter() {
        CompoundTag tag = new CompoundTag();
        // Defaults come from a new PlayerStats round-tripped through NBT into the live one. The
        // capability objects stay the same while their values reset.
        new PlayerStats().saveToNBT(tag);
        stats().loadFromNBT(tag);
        tag = new CompoundTag();
        new MagicPower().saveToNBT(tag);
        mp().loadFromNBT(tag);
        // An empty tag gives the quest capability nothing to load.
        quests().loadFromNBT(new CompoundTag());
        // Runs after all three loads, so the replacing player object starts from the reset data.
        Main.respawn(true);
    }

    public static ServerPlayer player() {
        play();
        return Main.player();
    }

    public static PlayerStats stats() {
        // Yields null when the capability is absent; callers here do not check.
        return player().getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).orElse(null);
    }

    public static MagicPower mp() {
        return player().getCapability(MagicPowerProvider.MAGIC_POWER_CAP).orElse(null);
    }

    public static PlayerQuests quests() {
        return player().getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).orElse(null);
    }
}
