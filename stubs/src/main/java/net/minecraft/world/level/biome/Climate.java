// Stand-in for Minecraft 1.20.1's Climate: only the members this mod uses.
package net.minecraft.world.level.biome;

public class Climate {
    /** Plumbing: a climate value as the game keeps it, quantized by 10000. */
    public static long quantize(float value) {
        return (long) (value * 10000.0F);
    }

    public record Parameter(long min, long max) {
        public static Parameter m_186822_(float min, float max) {
            if (min > max) throw new IllegalArgumentException("min > max: " + min + " " + max);
            return new Parameter(quantize(min), quantize(max));
        }

        /** Plumbing: whether the range holds the value, both ends included. */
        public boolean holds(long value) {
            return min <= value && value <= max;
        }
    }

    /** Plumbing: the climate at one position, each value quantized. */
    public record TargetPoint(long temperature, long humidity, long continentalness,
                              long erosion, long depth, long weirdness) {
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness,
                                 Parameter erosion, Parameter depth, Parameter weirdness, float offset) {
        /** Plumbing: whether each of the point's ranges holds the climate's value. */
        public boolean holds(TargetPoint t) {
            return temperature.holds(t.temperature()) && humidity.holds(t.humidity())
                    && continentalness.holds(t.continentalness()) && erosion.holds(t.erosion())
                    && depth.holds(t.depth()) && weirdness.holds(t.weirdness());
        }
    }
}
