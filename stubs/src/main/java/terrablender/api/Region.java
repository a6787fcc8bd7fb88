// Stand-in for TerraBlender's Region: only the members this mod uses.
package terrablender.api;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

public abstract class Region {
    private final ResourceLocation name;
    private final RegionType type;
    /**
     * The weight is stored but never read here, whereas TerraBlender exposes it through getWeight
     * to set how often the region is chosen.
     */
    private final int weight;

    public Region(ResourceLocation name, RegionType type, int weight) {
        this.name = name;
        this.type = type;
        this.weight = weight;
    }

    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
    }

    protected void addBiome(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper,
                            Climate.Parameter temperature, Climate.Parameter humidity,
                            Climate.Parameter continentalness, Climate.Parameter erosion,
                            Climate.Parameter weirdness, Climate.Parameter depth,
                            float offset, ResourceKey<Biome> biome) {
        Climate.ParameterPoint point = new Climate.ParameterPoint(temperature, humidity, continentalness,
                erosion, depth, weirdness, offset);
        mapper.accept(new Pair<>(point, biome));
    }

    public ResourceLocation getName() { return name; }
    public RegionType getType() { return type; }
}
