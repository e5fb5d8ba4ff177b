/*
 * Drives the plug-in's commands as console lines and checks both what is printed and what lands on
 * disk. Each test starts with the plugins folder wiped and the plug-in freshly enabled. type()
 * answers only the output since the last look, and ticks() advances the scheduler to watch the
 * auto broadcast. A line starting with a name and "> " is what that player received.
 */
package me.Belvator.ModifyMessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ConsoleCommandsTest extends ConsoleTest {
    private static final String CONFIG = "plugins/ModifyMessages/config.yml";
    private static final String MESSAGES = "plugins/ModifyMessages/messages.txt";

    /**
     * Reads config.yml from disk on each call, so assertions see what was saved, not the in-memory
     * config; a missing file gives an empty one.
     */
    private static YamlConfiguration savedConfig() {
        return YamlConfiguration.loadConfiguration(new File(CONFIG));
    }

    @Test
    void enableWritesTheDefaultFilesAndStopSavesTheConfig() throws Exception {
        assertEquals("&6[&eBroadcast&6] &f", savedConfig().getString("AutoBroadcastPrefix"));
        assertEquals("&c$player$ died somehow", YamlConfiguration
                .loadConfiguration(new File("plugins/ModifyMessages/DeathMessages.yml")).getString("Unknown"));
        assertEquals("", read(MESSAGES));

        // This change is made only in memory, so the check after stop shows that stopping writes
        // it to config.yml.
        server.plugin.getConfig().set("NormalQuitMessage", "&e$player$ went home");
        assertFalse(server.handle("stop"));
        assertEquals("&e$player$ went home", savedConfig().getString("NormalQuitMessage"));
    }

    @Test
    void mmsShowsVersionAuthorAndWebsite() {
        assertEquals(lines("ModifyMessages", "Current Version: 1.5", "Author: [Belvator]",
                "Website: https://dev.bukkit.org/projects/modifymessages"), type("mms"));
    }

    @Test
    void reloadPicksUpAnEditedConfig() throws Exception {
        // Changes the default quit text in the file on disk, which the plug-in only sees after a
        // reload.
        Files.writeString(new File(CONFIG).toPath(),
                read(CONFIG).replace("&e$player$ left the game", "&e$player$ went home"));
        assertEquals(lines("[ModifyMessages] Reloaded the Configs!"), type("reloadmodifymessages"));
        type("join Steve");
        // Steve is the one leaving, so only the console line shows, with $player$ replaced and &
        // codes turned into section signs.
        assertEquals(lines(colours("&eSteve went home")), type("quit Steve"));
    }

    @Test
    void aPlayerReloadsOnlyWithPermission() {
        type("join Steve", "join Notch op");
        // Without the permission Steve gets nothing back, not even a refusal.
        assertEquals("", type("as Steve reloadmodifymessages"));
        assertEquals(lines(colours("Notch> &5[ModifyMessages] &7ModifyMessages has reloaded the Configs!"),
                "[INFO] [ModifyMessages] Player Notch has reloaded the Configs!"), type("as Notch reloadmodifymessages"));
        assertTrue(type("as Steve mms").startsWith(lines(colours("Steve> &7ModifyMessages"))));
    }

    @Test
    void stopAndStartTheBroadcasts() throws Exception {
        Files.writeString(new File(MESSAGES).toPath(), "hello");
        assertEquals(lines("The Broadcasts have been Cancelled!"), type("stopbroadcast"));
        assertEquals(lines("The Broadcasts have already been Cancelled!"), type("stopbroadcast"));
        assertFalse(ticks(40).contains("hello"));
        assertEquals(lines("The Broadcasts have been Started!"), type("startbroadcast"));
        // Starting sends the first line within one tick rather than after a whole interval.
        assertTrue(ticks(1).contains("hello"));
        assertEquals(lines("The Broadcasts are already running!"), type("startbroadcast"));
    }

    @Test
    void startBroadcastStartsThemWhenTheyWereDisabledAtStart() throws Exception {
        Files.writeString(new File(MESSAGES).toPath(), "hello");
        // disablebroadcast saves AutoBroadcastEnabled as false, so after the restart no broadcast
        // runs until startbroadcast starts one anyway.
        type("disablebroadcast", "stop");
        start();
        assertFalse(ticks(40).contains("hello"));
        assertEquals(lines("The Broadcasts have been Started!"), type("startbroadcast"));
        assertTrue(ticks(1).contains("hello"));
    }

    @Test
    void disableAndEnableSetAutoBroadcastEnabledAndAnswerOnce() throws Exception {
        Files.writeString(new File(MESSAGES).toPath(), "hello");
        type("setinterval 1", "stopbroadcast", "startbroadcast");
        assertEquals(lines("Auto Broadcasts are already Enabled!"), type("enablebroadcast"));
        assertTrue(ticks(20).contains("hello"));
        assertEquals(lines("Auto Broadcasts Disabled, type /enablebroadcast to enable them again."), type("disablebroadcast"));
        // Disabling is saved at once and also halts the running broadcast, as the 40 silent ticks
        // show.
        assertFalse(savedConfig().getBoolean("AutoBroadcastEnabled"));
        assertFalse(ticks(40).contains("hello"));
        assertEquals(lines("Auto Broadcasts are already Disabled!"), type("disablebroadcast"));
        // Enabling saves true but starts nothing; the answer points to startbroadcast.
        assertEquals(lines("Auto Broadcasts Enabled, type /startbroadcast to start the broadcasts."), type("enablebroadcast"));
        assertTrue(savedConfig().getBoolean("AutoBroadcastEnabled"));
    }

    @Test
    void aPlayersDisableAndEnableAnswerWhatTheyDid() {
        type("join Steve");
        // A player's answers come in red, while the console gets the same text uncoloured.
        assertEquals(lines(colours("Steve> &cAuto Broadcasts Disabled, type /enablebroadcast to enable them again.")),
                type("as Steve disablebroadcast"));
        assertEquals(lines(colours("Steve> &cAuto Broadcasts Enabled, type /startbroadcast to start the broadcasts.")),
                type("as Steve enablebroadcast"));
    }

    @Test
    void setIntervalStoresTheIntervalAndChecksTheArguments() {
        assertEquals(lines("Setting Broadcast interval to '5'."), type("setinterval 5"));
        assertEquals(5, savedConfig().getLong("AutoBroadcastInterval"));
        assertEquals(lines("Too little arguments!", "Usage: /setinterval <Interval>"), type("setinterval"));
        // startsWith is used because more lines follow the usage; neither wrong count changes the
        // saved interval of 5.
        assertTrue(type("setinterval 1 2").startsWith(lines("Too many arguments!", "Usage: /setinterval <Interval>")));
        assertEquals(5, savedConfig().getLong("AutoBroadcastInterval"));
    }

    @Test
    void theAutoBroadcastSendsEachLineInTurnWithThePrefix() throws Exception {
        Files.writeString(new File(MESSAGES).toPath(), "one\n&atwo\nthree\n");
        type("setinterval 1", "stopbroadcast", "startbroadcast");
        String prefix = colours("&6[&eBroadcast&6] &f");
        // An interval of 1 gives 20 ticks between lines: the first comes one tick after starting,
        // the next after 19 silent ticks and one more.
        assertEquals(lines(prefix + "one"), ticks(1));
        assertEquals("", ticks(19));
        assertEquals(lines(prefix + colours("&atwo")), ticks(1));
        assertEquals(lines(prefix + "three"), ticks(20));
        type("join Steve");
        // After the last line it wraps to the first, with no empty broadcast for the trailing
        // newline; with Steve online each line reaches the console and him.
        assertEquals(lines(prefix + "one", "Steve> " + prefix + "one"), ticks(20));
    }
}
