// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.configuration;

import java.util.Set;

/** Keys are plain names here: Bukkit's dotted paths into sections are not needed. */
public interface Configuration {
    Object get(String path);

    Set<String> getKeys(boolean deep);
}
