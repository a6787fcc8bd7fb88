// Stand-in for Minecraft 1.20.1's Level: one flat area (stone below y=64, air above) with a block map and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(
            ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));

    /** Plumbing: the flat ground's top is just below this height. */
    public static final int GROUND_Y = 64;
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.m_216327_();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    /** Plumbing: what was played and shown (nothing is heard or drawn). */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public int particleCount;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        registryAccess.add(Registries.f_256952_, Biomes.PLAINS.m_135782_(), new Biome());
    }

    /** Plumbing: a client-side overworld. */
    protected Level() {
        this(f_46428_, true);
    }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(key(pos));
        return state != null ? state : ground(pos.m_123342_());
    }

    /**
     * Heights outside the build range read as ordinary air here, whereas the game returns void air
     * for them.
     */
    private static BlockState ground(int y) {
        return y < GROUND_Y && y >= MIN_Y ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    private static BlockPos key(BlockPos pos) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /**
     * The flags are ignored, so no neighbour updates or client notifications happen here, unlike
     * the game, where the flags drive both.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) return false;
        if (state == ground(y)) blocks.remove(key(pos));
        else blocks.put(key(pos), state);
        return true;
    }

    /**
     * The block always becomes air and isMoving is ignored, whereas the game puts back the block
     * of the fluid that was there.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public int m_141937_() { return MIN_Y; }

    public int m_151558_() { return MAX_Y; }

    /** First free y above the highest block of the column that the heightmap counts. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (type.counts(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(pos);
        if (chunk == null) {
            chunk = new LevelChunk(this, pos);
            chunks.put(pos, chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }

    /** Called when a chunk is first asked for. */
    protected void onChunkLoaded(LevelChunk chunk) {
    }

    public boolean m_5776_() { return f_46443_; }

    public RegistryAccess m_9598_() { return registryAccess; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    // ---- entities ----

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (box.intersects(e.m_20191_()) && filter.test(t)) found.add(t);
        }
        return found;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !e.m_213877_()) players.add(p);
        }
        return players;
    }

    /** Plumbing: every entity the level holds. */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    // ---- time, randomness, difficulty ----

    public long m_46467_() { return gameTime; }

    public RandomSource m_213780_() { return random; }

    /**
     * The difficulty is fixed at NORMAL, with no inhabited time or moon phase, while the game
     * reads these from the level, the chunk and the moon.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(Difficulty.NORMAL, dayTime, 0L, 0F);
    }

    public MinecraftServer m_7654_() { return null; }

    // ---- effects (recorded, not heard or drawn) ----

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particleCount++;
    }

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius);
        if (!f_46443_) explosion.explode(this);
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }
}
