// Stand-in for Forge 47's RegisterEvent: fired on the mod bus once per registry, blocks before items.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<?> getRegistryKey() {
        return registry.getRegistryKey();
    }

    ForgeRegistry<?> registry() {
        return registry;
    }

    /** Fires the event for every registry, in Forge's order (those of ForgeRegistries first, blocks before items). */
    public static void postAll(IEventBus modBus) {
        for (ForgeRegistry<?> r : ForgeRegistry.all().toArray(new ForgeRegistry<?>[0])) {
            modBus.post(new RegisterEvent(r));
        }
    }
}
