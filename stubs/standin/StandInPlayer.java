// Stand-in for a Minecraft server, not Minecraft or CraftBukkit: only what ModifyMessages needs to run.
package standin;

import java.io.PrintStream;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/** An online player; what it receives is printed with its name in front. */
public class StandInPlayer implements Player {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final Map<String, String> permissionDefaults;
    private final PrintStream out;

    public StandInPlayer(String name, boolean op, Set<String> permissions, Map<String, String> permissionDefaults,
            PrintStream out) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.permissionDefaults = permissionDefaults;
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + "> " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** A permission given at join, else its declared default; an undeclared one is an operator's, as in Bukkit. */
    @Override
    public boolean hasPermission(String permission) {
        String key = permission.toLowerCase(Locale.ENGLISH);
        if (permissions.contains(key)) {
            return true;
        }
        // Only these four plain names count here, so Bukkit's other spellings, such as isop or
        // !op, give false.
        switch (permissionDefaults.getOrDefault(key, "op")) {
        case "true":
            return true;
        case "op":
            return op;
        case "notop":
            return !op;
        default:
            return false;
        }
    }
}
