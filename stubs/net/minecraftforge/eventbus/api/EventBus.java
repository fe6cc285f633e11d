// Stand-in for Forge's event bus: listeners by event type, a class's static @SubscribeEvent
// methods, post, and cancel (a canceled event reaches no later listener).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus {

    private record Listener(Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Class<?> target) {
        for (Method method : target.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException cause) throw cause;
                    if (e.getCause() instanceof Error cause) throw cause;
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        // Priority and receiveCanceled are ignored, so listeners run in the order added and never
        // get a canceled event, unlike Forge.
        listeners.add(new Listener(type, event -> listener.accept(type.cast(event))));
    }

    /** Returns whether the event was canceled. */
    public boolean post(Event event) {
        for (Listener listener : listeners) { if (listener.type().isInstance(event) && !event.isCanceled()) listener.call().accept(event); }
        return event.isCanceled();
    }
}
