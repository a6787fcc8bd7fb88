// Stand-in for TerraBlender's Regions: keeps the registered regions in a list.
package terrablender.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Regions {
    private static final List<Region> REGIONS = new ArrayList<>();

    public static void register(Region region) {
        REGIONS.add(region);
    }

    /** Plumbing: the regions registered so far. */
    public static List<Region> get() {
        return Collections.unmodifiableList(REGIONS);
    }
}
