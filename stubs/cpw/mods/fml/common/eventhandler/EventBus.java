// Stand-in for FML: event bus delivering posted events to @SubscribeEvent methods.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private record Listener(Object target, Method method, Class<?> eventType, SubscribeEvent info) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        for (Listener listener : listeners) if (listener.target == target) return;
        List<Listener> found = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            // FML also honours @SubscribeEvent on a supertype's or interface's declaration of the
            // method; this stub reads the annotation only from the method returned by
            // getMethods(), so an override without its own annotation is not registered here.
            SubscribeEvent info = method.getAnnotation(SubscribeEvent.class);
            if (info == null) continue;
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0]))
                throw new IllegalArgumentException(
                    "Method " + method + " has @SubscribeEvent but does not take exactly one Event argument");
            method.setAccessible(true);
            found.add(new Listener(target, method, parameters[0], info));
        }
        listeners.addAll(found);
    }

    public void unregister(Object target) {
        listeners.removeIf(listener -> listener.target == target);
    }

    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener listener : listeners)
            if (listener.eventType.isInstance(event)) matching.add(listener);
        matching.sort(Comparator.comparingInt(listener -> listener.info.priority().ordinal()));
        boolean cancelable = event.isCancelable();
        for (Listener listener : matching) {
            if (cancelable && event.isCanceled() && !listener.info.receiveCanceled()) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException failure) {
                Throwable cause = failure.getCause();
                if (cause instanceof RuntimeException runtime) throw runtime;
                if (cause instanceof Error error) throw error;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException failure) {
                throw new IllegalStateException(failure);
            }
        }
        return cancelable && event.isCanceled();
    }
}
