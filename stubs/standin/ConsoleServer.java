// Stand-in for a Minecraft server, not Minecraft or CraftBukkit: only what ModifyMessages needs to run.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A console server: it loads the plug-in that plugin.yml names, enables it, and reads console lines until stop.
 * Log lines, broadcasts and what the console and each player receive all go to one stream.
 */
public class ConsoleServer implements Server {
    private static final String USAGE = "Usage: join <player> [op] [permission ...] | quit <player> | kick <player>"
            + " | death <player> <vanilla text> | as <player> <command> [args] | <command> [args] | stop";
    private static final Map<String, Integer> WORDS_NEEDED = Map.of("join", 2, "quit", 2, "kick", 2, "death", 3, "as", 3);

    public final JavaPlugin plugin;
    private final PrintStream out;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /** Loads and enables the plug-in whose plugin.yml is on the class path. */
    public ConsoleServer(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        PluginDescriptionFile description =
                new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        permissionDefaults = description.getPermissionDefaults();
        // Unlike Bukkit, the plug-in comes from the class path rather than a jar, and onLoad is
        // never called before onEnable.
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ConsoleServer server = new ConsoleServer(out);
        out.println("Done. " + USAGE);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ex) {
                ex.printStackTrace(out);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long nextTick = System.nanoTime(); ; ) {
            String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (line == null) {
                server.tick();
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            } else if (!server.handle(line)) {
                System.exit(0);
            }
        }
    }

    /** One tick of the main thread: 20 a second when the console runs. */
    public void tick() {
        scheduler.tick();
    }

    /** Handles one console line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return true;
        }
        if (words.length < WORDS_NEEDED.getOrDefault(words[0], 1)) {
            out.println(USAGE);
            return true;
        }
        switch (words[0]) {
        case "stop":
            plugin.onDisable();
            return false;
        case "join":
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
            break;
        case "quit":
        case "kick":
        case "death":
        case "as":
            toPlayer(words);
            break;
        default:
            dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    /** quit, kick, death or as, for the online player that the second word names. */
    private void toPlayer(String[] words) {
        StandInPlayer player = online.get(words[1]);
        String[] rest = Arrays.copyOfRange(words, 2, words.length);
        if (player == null) {
            out.println(words[1] + " is not online.");
        } else if (words[0].equals("quit")) {
            PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
            pluginManager.callEvent(event);
            leave(player, event.getQuitMessage());
        } else if (words[0].equals("kick")) {
            PlayerKickEvent event = new PlayerKickEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
            pluginManager.callEvent(event);
            leave(player, event.getLeaveMessage());
        } else if (words[0].equals("death")) {
            PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " " + String.join(" ", rest));
            pluginManager.callEvent(event);
            announce(event.getDeathMessage());
        } else {
            dispatch(player, rest[0], Arrays.copyOfRange(rest, 1, rest.length));
        }
    }

    private void join(String name, String[] given) {
        Set<String> permissions = new HashSet<>();
        for (String permission : given) {
            permissions.add(permission.toLowerCase(Locale.ENGLISH));
        }
        StandInPlayer player = new StandInPlayer(name, permissions.remove("op"), permissions, permissionDefaults, out);
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        announce(event.getJoinMessage());
    }

    /** The player goes offline and its data file is written, so that its next join is a returning one. */
    private void leave(StandInPlayer player, String message) {
        online.remove(player.getName());
        File data = new File("world/players/" + player.getName() + ".dat");
        try {
            data.getParentFile().mkdirs();
            data.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace(out);
        }
        announce(message);
    }

    private void announce(String message) {
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    /** Runs a command or alias that plugin.yml declares, with the word typed as its label. */
    private void dispatch(CommandSender sender, String typed, String[] args) {
        String label = typed.toLowerCase(Locale.ENGLISH);
        for (Map.Entry<String, Map<String, Object>> declared : plugin.getDescription().getCommands().entrySet()) {
            Object aliases = declared.getValue() == null ? null : declared.getValue().get("aliases");
            if (declared.getKey().equalsIgnoreCase(label)
                    || (aliases instanceof List<?> list ? list.contains(label) : label.equals(aliases))) {
                // Unlike Bukkit, the permission that plugin.yml gives the command is not checked
                // first, and a false return from onCommand prints no usage message.
                plugin.onCommand(sender, new Command(declared.getKey()) {
                }, label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command: " + typed);
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public int broadcastMessage(String message) {
        // Unlike Bukkit, which broadcasts only to players holding bukkit.broadcast.user, every
        // online player receives the message here.
        out.println(message);
        online.values().forEach(player -> player.sendMessage(message));
        return online.size();
    }
}
