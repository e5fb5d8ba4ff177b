// Stand-in for a Minecraft server, not Minecraft or CraftBukkit: only what ModifyMessages needs to run.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInPluginManager implements PluginManager {
    private record Registration(EventPriority priority, Listener listener, Method method) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Unlike Bukkit, which also registers non-public handler methods, only public ones are
        // found here, and the plugin argument is ignored.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                registrations.add(new Registration(handler.priority(), listener, method));
            }
        }
        registrations.sort(Comparator.comparing(Registration::priority));
    }

    /** Hands the event to each handler that takes it, in priority order; one that throws is logged. */
    public void callEvent(Event event) {
        for (Registration registration : registrations) {
            // Unlike Bukkit, ignoreCancelled is not checked, so a cancelled event still reaches
            // each matching handler.
            if (registration.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registration.method().invoke(registration.listener(), event);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger("Minecraft").log(Level.SEVERE,
                            "Could not pass event " + event.getClass().getSimpleName(), ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
