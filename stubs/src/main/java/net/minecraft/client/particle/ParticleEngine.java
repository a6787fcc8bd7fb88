// Stand-in for Minecraft 1.20.1's ParticleEngine: the registered providers and the live particles; records what was added.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    /** Plumbing: ids of the particles added, in order. */
    public final List<String> added = new ArrayList<>();
    /** Plumbing: the particles alive now. */
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        providers.put(type, registration.create(new Sprites(id)));
    }

    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, ClientLevel level, double x, double y, double z,
                              double dx, double dy, double dz) {
        ParticleType<?> type = options.getType();
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        added.add(String.valueOf(id));
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(type);
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, dx, dy, dz);
        if (particle != null) {
            particle.typeId = String.valueOf(id);
            particles.add(particle);
        }
        return particle;
    }

    /** Plumbing: how many particles of each type are alive, by type id. */
    public Map<String, Integer> liveCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Particle p : particles) counts.merge(p.typeId, 1, Integer::sum);
        return counts;
    }

    /** Plumbing: ticks every live particle and drops the finished ones. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) p.m_5989_();
        particles.removeIf(p -> !p.isAlive());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** No textures are loaded: a type's sprite set is one sprite named after it. */
    private static final class Sprites implements SpriteSet {
        private final TextureAtlasSprite sprite;

        Sprites(ResourceLocation id) {
            this.sprite = new TextureAtlasSprite(id == null ? new ResourceLocation("minecraft", "missingno") : id);
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprite; }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) { return sprite; }
    }
}
