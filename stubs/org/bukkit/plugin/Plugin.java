// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.plugin;

/** What a plug-in hands on to the server when it schedules a task or registers a listener. */
public interface Plugin {
}
