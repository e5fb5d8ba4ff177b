/*
 * Checks the update check against feeds written to files.rss, and the part-by-part version
 * comparison.
 */
package me.Belvator.ModifyMessages;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.MalformedURLException;

import org.junit.jupiter.api.Test;

class VersionCheckerTest extends ConsoleTest {
    @Test
    void aNewerVersionInTheFeedIsLogged() throws Exception {
        // Only the first item is read, so 2.0.1 is compared with the plug-in's 1.5.
        feed("<item><title>ModifyMessages v2.0.1</title></item><item><title>ModifyMessages v1.5</title></item>");
        start();
        // waitFor answers everything printed, including what enabling printed, which type() skips.
        assertTrue(waitFor("available").contains(
                "[INFO] [ModifyMessages] New version of ModifyMessages available: 2.0.1. You have version 1.5"));
    }

    @Test
    void anUnreadableOrEmptyFeedGivesNoVersion() throws Exception {
        // A missing file makes openStream fail, so getLatestVersion answers null.
        System.setProperty("modifymessages.feed", new File("missing.rss").toURI().toString());
        start();
        assertTrue(waitFor("Could not find").contains("[INFO] [ModifyMessages] Could not find a new Version than 1.5."));

        feed("");
        assertNull(new VersionChecker().getLatestVersion());
        System.setProperty("modifymessages.feed", "no feed here");
        // A string that is no URL fails in new URL before the try, so the exception reaches the
        // caller.
        assertThrows(MalformedURLException.class, () -> new VersionChecker().getLatestVersion());
    }

    @Test
    void compareVersionIsTrueOnlyForAHigherVersion() {
        VersionChecker checker = new VersionChecker();
        // A missing part counts as 0, so 1.5 and 1.5.0 are equal.
        assertAll(
                () -> assertTrue(checker.compareVersion("1.10", "1.9")),
                () -> assertTrue(checker.compareVersion("1.5.1", "1.5")),
                () -> assertFalse(checker.compareVersion("1.5", "1.5")),
                () -> assertFalse(checker.compareVersion("1.5", "1.5.0")),
                () -> assertFalse(checker.compareVersion("1.4.9", "1.5")));
    }
}
