/*
 * Drives /nation teleporter and retour, the /nationadmin commands, claims and the level-based chat
 * prefix through Console, and checks the lines each player receives. Each test boots a fresh world
 * in its own temporary directory.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldatra.nationprogression.challenge.ChallengeProgress;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Teleports, admin commands and the chat prefix. */
class CommandsTest {

    @Test
    void teleporterThenTheReturnLinkBringsThePlayerBack(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        // bob joins at 10 64 10, and retour before any teleport fails because no position has been
        // saved yet.
        String out = console.run("join alice", "join bob 10 64 10", "as bob /nation retour");
        assertTrue(out.contains("[bob] §6⚠ §cAucune position sauvegardée pour un retour."), out);

        out = console.run("as bob /nation teleporter alice");
        assertTrue(out.contains("bob teleported to 0.0 64.0 0.0"), out);
        // The return message carries a click event; the regex captures its command so the test
        // sends exactly what a click would.
        Matcher click = Pattern.compile("\\[bob] ← Click here to return \\{click: (/[^}]+)}").matcher(out);
        assertTrue(click.find(), out);
        out = console.run("as bob " + click.group(1));
        // bob goes back to his join position, which shows that the teleporter saved it before
        // moving him.
        assertTrue(out.contains("bob teleported to 10.0 64.0 10.0") && out.contains("[bob] ↩ Returned to previous position."), out);
        // An unknown player name fails while the argument is parsed, before the command runs.
        assertTrue(console.run("as bob /nation teleporter nobody").contains("[bob] error: No player was found"));
    }

    @Test
    void adminCommandsTakeEffectForOperatorsOnly(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        // bob is not an operator, so the nationadmin node is hidden from him and dispatch fails at
        // the first word; the console is an operator, and 51 is above the argument's maximum of
        // 50.
        String out = console.run("join bob 40 64 40", "as bob /nationadmin niveau alice 7", "/nationadmin niveau alice 51");
        assertTrue(out.contains("[bob] error: Unknown or incomplete command"), out);
        assertTrue(out.contains("[Server] error: Integer must not be more than 50, found 51"), out);

        // Setting the level also resets the per-level counter and loads that level's challenges,
        // whose ids all start with l7_.
        out = console.run("/nationadmin niveau alice 7", "claim alice");
        TeamProgressionDataImpl prog = console.progression("alice");
        assertTrue(out.contains("[Server] §aNiveau défini à §f7"), out);
        assertEquals(7, prog.getLevel());
        assertEquals(0, prog.getChallengesCompletedThisLevel());
        assertTrue(prog.getCurrentChallenges().stream().map(ChallengeProgress::getChallengeId).allMatch(id -> id.startsWith("l7_")));
        // The claim report shows the limits moving with the level: extra 38 and max 44 here,
        // against extra 5 and max 10 at level 1 in StartTest.
        assertTrue(out.contains("claim success: claimed 1, max 44, extra 38"), out);

        // claims sets the bonus directly, and the next claim reports it as extra 3.
        out = console.run("/nationadmin claims alice 3", "claim alice");
        assertTrue(out.contains("[Server] §aLimite de claims définie à §f3"), out);
        assertTrue(out.contains("extra 3"), out);

        // Progression is fetched again after reset instead of reusing prog, so the checks read
        // whatever record the manager now holds.
        out = console.run("/nationadmin reset alice");
        assertTrue(out.contains("[Server] §a✅ Progression et défis réinitialisés pour §falice"), out);
        assertEquals(0, console.progression("alice").getLevel());
        assertEquals(0, console.progression("alice").getTotalChallengesCompleted());
    }

    @Test
    void chatPrefixFollowsTheLevelTiers(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        // At level 0 chat has no prefix.
        assertTrue(console.run("join alice", "chat alice salut").contains("[alice] <alice> salut\n"));
        // Each pair is a level and the start of the coloured prefix expected at that level; level
        // 4 still shows the Village tier, and each prefix is closed with §r] before the message.
        String[][] tiers = {{"4", "§7[Village"}, {"5", "§2[Large Village"}, {"10", "§3[Industrial City"},
                {"15", "§9[Earldom"}, {"25", "§5[Great Kingdom"}, {"35", "§c[Sky Empire"}, {"45", "§6[Golden Imperium"}};
        for (String[] tier : tiers) {
            String out = console.run("/nationadmin niveau alice " + tier[0], "chat alice salut");
            assertTrue(out.contains("[alice] <alice> " + tier[1] + "§r] salut"), out);
        }
    }
}
