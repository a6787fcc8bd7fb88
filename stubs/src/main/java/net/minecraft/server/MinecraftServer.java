// Stand-in for Minecraft 1.20.1's MinecraftServer: holds the levels and players and runs the ticks.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public PlayerList m_6846_() { return playerList; }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public StructureTemplateManager m_236738_() { return structureManager; }

    /** Plumbing: the overworld, made on first use. */
    public ServerLevel overworld() {
        ServerLevel level = levels.get(Level.f_46428_);
        return level != null ? level : new ServerLevel(this, Level.f_46428_);
    }

    /** Plumbing: called by ServerLevel's constructor. */
    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    /** Plumbing: every level. */
    public List<ServerLevel> getAllLevels() { return new ArrayList<>(levels.values()); }

    /** Plumbing: one server tick: ServerTickEvent START, every level, ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : getAllLevels()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
