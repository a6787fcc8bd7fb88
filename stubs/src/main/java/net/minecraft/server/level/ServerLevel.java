// Stand-in for Minecraft 1.20.1's ServerLevel: the server's flat level, loading the chunks around its players and ticking its entities.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import terrablender.api.Region;
import terrablender.api.Regions;

public class ServerLevel extends Level implements WorldGenLevel {
    /** The chunks this many chunks around each player load as it moves (the game's view distance, kept small). */
    private static final int VIEW_RADIUS = 2;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Holder<Biome> plains;
    /** Plumbing: the biomes the TerraBlender regions asked for (the flat world itself stays plains). */
    public final List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> regionBiomes = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.plains = Holder.of(Biomes.PLAINS, m_9598_().m_175515_(Registries.f_256952_).m_7745_(Biomes.PLAINS.m_135782_()));
        for (Region region : Regions.get()) {
            region.addBiomes(m_9598_().m_175515_(Registries.f_256952_), regionBiomes::add);
        }
        server.addLevel(this);
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) (List<?>) super.m_6907_().stream().filter(p -> p instanceof ServerPlayer).toList();
    }

    @Override
    protected void onChunkLoaded(LevelChunk chunk) {
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this, true));
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particleCount += Math.max(count, 1);
        return m_6907_().size();
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public StructureTemplateManager m_215082_() { return server.m_236738_(); }

    /** The world spawn: the flat ground's surface at 0, 0. */
    public BlockPos m_220360_() {
        return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    /** The flat world generates no structures, so there is none to find. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) {
        return null;
    }

    /** The whole flat world is plains: the answer is here if plains fits, else there is none. */
    public Pair<BlockPos, Holder<Biome>> m_215069_(Predicate<Holder<Biome>> filter, BlockPos from, int radius,
                                                  int horizontalStep, int verticalStep) {
        return filter.test(plains) ? new Pair<>(from, plains) : null;
    }

    /** The mod asks with EntityTypeTest.forClass(Entity.class), which every entity passes. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void m_260813_(EntityTypeTest<Entity, T> test, Predicate<? super T> filter, List<? super T> out) {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_()) continue;
            T t = (T) e;
            if (filter.test(t)) out.add(t);
        }
    }

    /** Plumbing: one server tick of this level. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        dayTime++;
        for (ServerPlayer p : m_6907_()) {
            int cx = p.m_20183_().m_123341_() >> 4, cz = p.m_20183_().m_123343_() >> 4;
            for (int dx = -VIEW_RADIUS; dx <= VIEW_RADIUS; dx++) {
                for (int dz = -VIEW_RADIUS; dz <= VIEW_RADIUS; dz++) m_6325_(cx + dx, cz + dz);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
