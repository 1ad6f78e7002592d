/*
 * Runs the initial phase on a live server: the automatic check completes what each player has
 * built or done after some ticks, and a player who completes all five founds a nation, while
 * /nation creer founds one by command once those challenges are done.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldatra.nationprogression.challenge.base.ChallengeStatus;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InitialPhaseTest {

    @Test
    void autoValidatorCompletesWhatIsBuiltAndFoundsTheNation(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        // Different blocks from the ones in ALICE_FOUNDS_NATION (bone_block and orange_bed instead
        // of white_wool and red_bed) still count for the flag and the house.
        String out = console.run("join alice", "join bob 40 64 40", "setblock 2 64 0 bone_block",
                "setblock 0 64 3 orange_bed", "setblock 1 64 3 crafting_table", "summon villager 20 64 20", "tick 100");

        assertTrue(out.contains("[alice] §a✅ Défi complété : §fBuild a Flag"), out);
        assertTrue(out.contains("[alice] §a✅ Défi complété : §fBuild a House"), out);
        assertTrue(out.contains("[bob] §a✅ Défi complété : §fTrade with a Villager"), out);
        // bob is 40 blocks away and does not get alice's flag, so initial challenges are tracked
        // per player.
        assertFalse(out.contains("[bob] §a✅ Défi complété : §fBuild a Flag"), out);
        assertEquals(ChallengeStatus.AVAILABLE, console.progression("bob").getChallengeStatus("initial_build_flag"));
        // bob's flag stays AVAILABLE and his level stays 0, because his progression is separate
        // from alice's.
        assertEquals(0, console.progression("bob").getLevel());

        // Founding creates a party named after alice, moves her progression to the team's id, sets
        // level 1 with claim bonus 5 and loads the level-1 challenges.
        Team team = FTBTeamsAPI.api().getManager().getTeamForPlayerID(console.standIn.player("alice").getUUID()).orElseThrow();
        assertEquals("alice's Nation", team.getName());
        TeamProgressionDataImpl prog = console.progression("alice");
        assertEquals(team.getId(), prog.getTeamId());
        assertEquals(1, prog.getLevel());
        assertEquals(5, prog.getClaimBonus());
        assertEquals("l1_waterwheel", prog.getCurrentChallenges().get(0).getChallengeId());
    }

    @Test
    void creerNeedsTheInitialChallengesAndNoParty(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        String out = console.run("join carol 40 64 40", "as carol /nation creer");
        assertTrue(out.contains("[carol] §6⚠ §cComplétez d'abord les 5 défis initiaux pour créer votre pays !"), out);

        TeamProgressionDataImpl personal = console.progression("carol");
        // The record returned by the manager is changed in place, and the next /nation creer sees
        // those completions.
        personal.getCurrentChallenges().forEach(c -> personal.markChallengeCompleted(c.getChallengeId()));
        out = console.run("as carol /nation creer");
        assertTrue(out.contains("[carol] §a✅ §fVotre pays a été créé avec succès !"), out);
        assertEquals(1, console.progression("carol").getLevel());
        assertTrue(FTBTeamsAPI.api().getManager().getTeamForPlayerID(console.standIn.player("carol").getUUID()).orElseThrow().isPartyTeam());

        // A second creer is refused because carol is already in a party.
        out = console.run("as carol /nation creer");
        assertTrue(out.contains("[carol] §6⚠ §cVous êtes déjà dans un pays !"), out);
    }
}
