// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces a server already set; Bukkit throws instead.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }
}
