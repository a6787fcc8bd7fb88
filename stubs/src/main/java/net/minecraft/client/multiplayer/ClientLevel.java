// Stand-in for Minecraft 1.20.1's ClientLevel: the client's view of the world; particles go to the particle engine.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    public ClientLevel() {
        super();
    }

    /**
     * The client sees its own entities (its player) and, as the integrated server would send them, the
     * non-player entities of the server's overworld (the same objects: nothing is copied in this host).
     */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>(super.m_6443_(type, box, filter));
        MinecraftServer server = Main.server();
        ServerLevel overworld = server == null ? null : server.overworld();
        if (overworld != null) {
            for (T e : overworld.m_6443_(type, box, filter)) {
                if (!(e instanceof Player)) found.add(e);
            }
        }
        return found;
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Player p : super.m_6907_()) {
            if (p instanceof AbstractClientPlayer c) players.add(c);
        }
        return players;
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        super.m_7106_(particle, x, y, z, dx, dy, dz);
        Minecraft.m_91087_().particleEngine.m_107370_(particle, this, x, y, z, dx, dy, dz);
    }
}
