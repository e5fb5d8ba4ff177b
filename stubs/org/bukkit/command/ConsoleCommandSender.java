// Stand-in for the Bukkit API, not Bukkit itself: only what ModifyMessages and the stand-in server use.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
