// Stand-in for Minecraft 1.20.1's EntitySelector: finds the player a player argument names (@s, @p or a name).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        if (selector.equals("@s")) {
            if (source.m_81373_() instanceof ServerPlayer self) return self;
            throw new CommandSyntaxException("No player was found");
        }
        List<ServerPlayer> players = players(source);
        if (selector.equals("@p")) {
            Vec3 at = source.m_81371_();
            ServerPlayer nearest = null;
            for (ServerPlayer p : players) {
                if (nearest == null || p.m_20275_(at.f_82479_, at.f_82480_, at.f_82481_)
                        < nearest.m_20275_(at.f_82479_, at.f_82480_, at.f_82481_)) {
                    nearest = p;
                }
            }
            if (nearest != null) return nearest;
        } else {
            for (ServerPlayer p : players) {
                if (p.m_7755_().getString().equalsIgnoreCase(selector)) return p;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

    /**
     * Only one level is searched, the source's or else the overworld, while Minecraft looks a name
     * up among all the server's players.
     */
    private static List<ServerPlayer> players(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        if (level == null && source.m_81377_() != null) level = source.m_81377_().m_129880_(Level.f_46428_);
        List<ServerPlayer> result = new ArrayList<>();
        if (level != null) {
            for (Player p : level.m_6907_()) {
                if (p instanceof ServerPlayer sp && !sp.m_213877_()) result.add(sp);
            }
        }
        return result;
    }
}
