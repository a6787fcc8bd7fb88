// Stand-in for Forge 47's IEventBus: only the members this mod and the host call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods of an object (instance methods) or of a class (static methods). */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Dispatches the event to every listener of its type; true if it was canceled. */
    boolean post(Event event);
}
