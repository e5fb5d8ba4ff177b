// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    /** Sends the message to the console and to every online player; answers how many players got it. */
    int broadcastMessage(String message);
}
