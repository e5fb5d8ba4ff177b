// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers the listener's @EventHandler methods, each for the event type it takes. */
    void registerEvents(Listener listener, Plugin plugin);
}
