// Stand-in for Minecraft 1.20.1's Options: only the members this mod reads, plus the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public String f_92075_ = "en_us";
    /** Plumbing: the key mappings registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
