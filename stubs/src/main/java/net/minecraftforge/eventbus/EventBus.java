// Stand-in for Forge 47's EventBus: dispatches events to @SubscribeEvent methods and listeners by event type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /**
     * Listeners run in registration order; Forge orders them by EventPriority first.
     */
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but no single Event parameter");
            }
            Class<?> eventType = m.getParameterTypes()[0];
            Type generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            if (generic instanceof ParameterizedType p) generic = p.getRawType();
            Object owner = isClass ? null : target;
            Type filter = generic instanceof Class<?> ? generic : null;
            m.setAccessible(true);
            listeners.add(event -> {
                if (!eventType.isInstance(event)) return;
                if (filter != null && event instanceof GenericEvent<?> g && g.getGenericType() != filter) return;
                try {
                    m.invoke(owner, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // The listener's event type is that of the method it refers to: an event of another type fails
        // the lambda's own cast, before any of the listener's code runs (the lambda's frame is hidden).
        listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException e) {
                StackTraceElement top = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
                if (top == null || !top.getClassName().equals(EventBus.class.getName()) && !top.getClassName().contains("$$Lambda")) throw e;
            }
        });
    }

    @Override
    public boolean post(Event event) {
        for (Consumer<Event> l : listeners) {
            // A canceled event stops every remaining listener here; Forge still passes it to
            // listeners registered with receiveCanceled.
            if (event.isCancelable() && event.isCanceled()) break;
            l.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
