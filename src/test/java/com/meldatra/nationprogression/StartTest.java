/*
 * Runs a whole server session: before founding, claims are refused; the automatic check completes
 * the five initial challenges, then the screen, the chat prefix, claiming and teleports work for
 * the new nation; and after a restart on the same world directory, the level and the party are
 * still there.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void serverRunsANationAndARestartKeepsIt(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        // Before the nation is founded the claim is refused with a limit of 0.
        String out = console.run("join alice", "join bob 10 64 10", "setblock 2 64 0 white_wool",
                "setblock 0 64 3 red_bed", "setblock 1 64 3 crafting_table", "summon villager 20 64 20", "claim alice");
        assertTrue(out.contains("[alice] You must complete the initial challenges and found your nation before claiming chunks."), out);
        assertTrue(out.contains("claim player_cannot_claim: claimed 0, max 0, extra 0"), out);

        out = console.run("tick 100");
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // counts every completion message, here 5.
        assertEquals(5, out.split("\\[alice] §a✅ Défi complété : ", -1).length - 1, out);

        out = console.run("as alice /nation", "screen alice");
        assertTrue(out.contains("screen: Nation"), out);
        assertTrue(out.contains("§b✧ Camp §7(Niveau 1)"), out);
        assertTrue(out.contains("§7Claims: §a5"), out);
        assertTrue(out.contains("§fBuild a Water Wheel") && out.contains("§fCraft with a Basin and Mixer"), out);
        // Five Demander buttons, one for each level-1 challenge.
        assertEquals(5, out.split("§7Demander", -1).length - 1, out);

        out = console.run("chat alice bonjour", "claim alice");
        // bob, who is not in the party, still sees alice's chat with her Camp prefix.
        assertTrue(out.contains("[bob] <alice> §7[Camp§r] bonjour"), out);
        // At level 1 with bonus 5 the limit is 10.
        assertTrue(out.contains("claim success: claimed 1, max 10, extra 5"), out);

        out = console.run("as bob /nation teleporter alice", "as bob /nation retour", "as bob /nation teleporter nobody");
        assertTrue(out.contains("bob teleported to 0.0 64.0 0.0 in minecraft:overworld"), out);
        assertTrue(out.contains("bob teleported to 10.0 64.0 10.0 in minecraft:overworld"), out);
        assertTrue(out.contains("[bob] error: No player was found"), out);
        // Stopping and starting again on the same directory makes the second half read everything
        // back from disk.
        console.stop();

        console = Console.start(world);
        out = console.run("join alice", "as alice /nation", "screen alice");
        assertTrue(out.contains("§b✧ Camp §7(Niveau 1)"), out);
        // The founded team is still a party with its name after the restart.
        Team team = FTBTeamsAPI.api().getManager().getTeamForPlayerID(console.standIn.player("alice").getUUID()).orElseThrow();
        assertTrue(team.isPartyTeam());
        assertEquals("alice's Nation", team.getName());
        console.stop();
    }
}
