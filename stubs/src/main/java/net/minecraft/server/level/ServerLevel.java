// Stand-in for Minecraft 1.20.1's ServerLevel: the server's flat level, loading the chunks around its players and ticking its entities.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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
import terrablender.api.RegionType;
import terrablender.api.Regions;

public class ServerLevel extends Level implements WorldGenLevel {
    /** The chunks this many chunks around each player load as it moves (the game's view distance, kept small). */
    private static final int VIEW_RADIUS = 2;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Holder<Biome> plains;
    /** Plumbing: the biomes the overworld's TerraBlender regions asked for, at their climate points. */
    public final List<Pair<Climate.ParameterPoint, Holder<Biome>>> regionBiomes = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        Registry<Biome> biomes = m_9598_().m_175515_(Registries.f_256952_);
        this.plains = Holder.of(Biomes.PLAINS, biomes.m_7745_(Biomes.PLAINS.m_135782_()));
        for (Region region : Regions.get()) {
            if (region.getType() != RegionType.OVERWORLD) continue;
            region.addBiomes(biomes, p -> {
                ResourceLocation id = p.getSecond().m_135782_();
                // the game reads the biome from the mod's data pack; the stand-in's Biome holds nothing
                if (biomes.m_7745_(id) == null) m_9598_().add(Registries.f_256952_, id, new Biome());
                regionBiomes.add(new Pair<>(p.getFirst(), Holder.of(p.getSecond(), biomes.m_7745_(id))));
            });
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

    /**
     * The nearest column, on a grid of horizontalStep around from and within radius, whose biome passes
     * the filter, with that biome; null if none does. The flat world's biomes don't change with height.
     */
    public Pair<BlockPos, Holder<Biome>> m_215069_(Predicate<Holder<Biome>> filter, BlockPos from, int radius,
                                                  int horizontalStep, int verticalStep) {
        Pair<BlockPos, Holder<Biome>> nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // square rings outward; no column of ring r is nearer than r, so stop once one was found nearer
        for (int r = 0; r <= radius && r < nearestDistance; r += horizontalStep) {
            for (int dx = -r; dx <= r; dx += horizontalStep) {
                // inside columns only on the ring's two edges, the side columns whole
                for (int dz = -r; dz <= r; dz += Math.abs(dx) == r ? horizontalStep : 2 * r) {
                    double distance = Math.sqrt((double) dx * dx + (double) dz * dz);
                    if (distance > radius || distance >= nearestDistance) continue;
                    BlockPos pos = new BlockPos(from.m_123341_() + dx, from.m_123342_(), from.m_123343_() + dz);
                    Holder<Biome> biome = biome(pos);
                    if (filter.test(biome)) {
                        nearest = new Pair<>(pos, biome);
                        nearestDistance = distance;
                    }
                }
            }
        }
        return nearest;
    }

    /** Plumbing: the biome at a position: the first region biome whose climate point holds its climate, else plains. */
    public Holder<Biome> biome(BlockPos pos) {
        Climate.TargetPoint climate = climate(pos.m_123341_(), pos.m_123343_());
        for (Pair<Climate.ParameterPoint, Holder<Biome>> entry : regionBiomes) {
            if (entry.getFirst().holds(climate)) return entry.getSecond();
        }
        return plains;
    }

    /**
     * Plumbing: the climate of a column (depth 0), smooth and the same every run: each value is the mean of a
     * sine along x and a cosine along z, with wavelengths of about 570 to 1070 blocks.
     */
    public static Climate.TargetPoint climate(int x, int z) {
        return new Climate.TargetPoint(wave(x, z, 0, 120, 90), wave(x, z, 1, 100, 140), wave(x, z, 2, 160, 110),
                wave(x, z, 3, 90, 130), 0, wave(x, z, 4, 150, 170));
    }

    private static long wave(int x, int z, int i, double scaleX, double scaleZ) {
        return Climate.quantize((float) ((Math.sin(x / scaleX + i) + Math.cos(z / scaleZ + 2 * i)) / 2));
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
