/*
 * Checks the join, quit, kick and death broadcasts made for player events typed at the console,
 * and the permissions that choose or silence them.
 */
package me.Belvator.ModifyMessages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessagesTest extends ConsoleTest {
    /** What one player and the console see of a broadcast while that player is the only one online. */
    private static String seen(String player, String message) {
        return lines(colours(message), player + "> " + colours(message));
    }

    @Test
    void aFirstJoinThenReturningJoinsByTierInTheCodesOrder() {
        assertEquals(seen("Steve", "&dSteve joined for the first time, welcome!"), type("join Steve"));
        type("quit Steve");
        // Rows run from the highest-ranked permission down; the last joins as op with no MMs
        // permission.
        String[][] tiers = {
            {"MMs.silentjoin", ""},
            {"MMs.join.owner", "&4[Owner] &eSteve joined the game"},
            {"MMs.join.admin", "&c[Admin] &eSteve joined the game"},
            {"MMs.join.mod", "&2[Mod] &eSteve joined the game"},
            {"MMs.join.guest", "&7[Guest] &eSteve joined the game"},
            {"MMs.join.user", "&9[User] &eSteve joined the game"},
            {"MMs.join.normal", "&eSteve joined the game"},
            {"MMs.join.firstjoin", "&dSteve joined for the first time, welcome!"},
            {"op", "&eSteve joined the game"},
        };
        for (int tier = 0; tier < tiers.length; tier++) {
            StringBuilder join = new StringBuilder("join Steve");
            // Each join carries its tier's permission and every lower one, so the highest granted
            // tier must win: the admin row also holds mod, guest, user, normal, firstjoin and op.
            for (int lower = tier; lower < tiers.length; lower++) {
                join.append(' ').append(tiers[lower][0]);
            }
            String message = tiers[tier][1];
            // A silent join expects no output; the last argument names the join line that failed.
            assertEquals(message.isEmpty() ? "" : seen("Steve", message), type(join.toString()), join.toString());
            type("quit Steve");
        }
    }

    @Test
    void quitsSilentQuitsAndKicks() {
        type("join Steve", "join Alex MMs.silentquit");
        // Steve's quit reaches the console and Alex, who is still online.
        assertEquals(seen("Alex", "&eSteve left the game"), type("quit Steve"));
        assertEquals("", type("quit Alex"));
        type("join Steve");
        assertEquals(lines(colours("&cSteve was kicked from the game")), type("kick Steve"));
    }

    @Test
    void deathsReachTheirEntries() {
        type("join Steve");
        // Killer names come in dark red, and a text no entry matches falls to the Unknown message.
        String[][] deaths = {
            {"drowned", "&cSteve ran out of air"},
            {"was slain by Zombie", "&cSteve was slain by &4Zombie"},
            {"was shot by Skeleton", "&cSteve was shot down by &4Skeleton"},
            {"was killed by Witch", "&cSteve was splashed to death by &4Witch"},
            {"was killed by magic", "&cSteve was killed by a potion of harming"},
            {"was shot by arrow", "&cSteve was shot by a dispenser"},
            {"hit the ground too hard", "&cSteve fell from too high"},
            {"died", "&cSteve took their own life"},
            {"was squashed by a falling anvil", "&cSteve died somehow"},
        };
        for (String[] death : deaths) {
            assertEquals(seen("Steve", death[1]), type("death Steve " + death[0]), death[0]);
        }
    }

    @Test
    void aSilentDeathBroadcastsNothing() {
        type("join Alex MMs.silentdeath");
        assertEquals("", type("death Alex was slain by Zombie"));
    }
}
