/*
 * Covers how the mod works with FTB Teams and FTB Chunks: the server config for party creation and
 * the starting claim bonus, the properties registered with FTB Teams, syncing a member who joins a
 * party, the claim limit, and a party taking over its founder's personal progress.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldatra.nationprogression.challenge.base.ChallengeStatus;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ProgressionPropertyTypes;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FTB Teams events, properties and party creation; FTB Chunks claim limits; the server config. */
class FtbIntegrationTest {

    @Test
    void configAllowsFtbPartiesWhichGetTheirProgression(@TempDir Path world) throws Exception {
        // With initialClaimBonus 3, a founded nation starts with bonus 3 instead of the 5 that
        // InitialPhaseTest sees under the default config.
        Console console = Console.start(world, "[general]\ninitialClaimBonus = 3\nblockTeamCreation = false\n");
        console.run(Console.ALICE_FOUNDS_NATION);
        assertEquals(3, console.progression("alice").getClaimBonus());

        // With blockTeamCreation false, carol makes an FTB party directly, without the initial
        // phase, and it still gets a level-1 progression with the configured bonus.
        String out = console.run("join carol 40 64 40", "party create carol");
        assertFalse(out.contains("error"), out);
        assertTrue(FTBTeamsAPI.api().getManager().getTeamForPlayerID(console.standIn.player("carol").getUUID()).orElseThrow().isPartyTeam());
        assertEquals(1, console.progression("carol").getLevel());
        assertEquals(3, console.progression("carol").getClaimBonus());
    }

    @Test
    void defaultConfigRefusesFtbPartiesAndTheModsPropertiesReachFtbTeams(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        // Under the default config, direct party creation is refused.
        assertTrue(console.run("join carol", "party create carol").contains("[carol] error: Party creation is only allowed through the API"));
        // Exactly these three properties are registered, in this order.
        assertEquals(List.of(ProgressionPropertyTypes.LEVEL_PROPERTY, ProgressionPropertyTypes.CLAIM_BONUS_PROPERTY,
                ProgressionPropertyTypes.INITIAL_PHASE_PROPERTY), FTBTeamsAPI.api().getManager().getProperties());
    }

    @Test
    void joiningAPartySyncsTheNewMember(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        // Before bob is in a party, his screen shows the initial phase; after he joins alice's
        // party it shows her level 1 title, so joining syncs the team's data to him.
        String out = console.run("join bob 40 64 40", "as bob /nation", "screen bob");
        assertTrue(out.contains("PHASE INITIALE"), out);
        out = console.run("party join bob alice", "screen bob");
        assertTrue(out.contains("§b✧ Camp §7(Niveau 1)"), out);
    }

    @Test
    void claimsStopAtTheClaimBonusPlusTheLevelBonus(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        // Each player joins 16 blocks further along x, so each claim is in a new chunk, and
        // claimed i counts the whole team's chunks because every player is in alice's party.
        for (int i = 1; i <= 10; i++) {
            String out = console.run("join p" + i + " " + (16 * i) + " 64 0", "party join p" + i + " alice", "claim p" + i);
            assertTrue(out.contains("claim success: claimed " + i + ", max 10, extra 5"), out);
        }
        String out = console.run("join p11 176 64 0", "party join p11 alice", "claim p11");
        // The eleventh claim is refused at 10 of 10, the level-1 limit with bonus 5.
        assertTrue(out.contains("claim not_enough_power: claimed 10, max 10"), out);
    }

    @Test
    void aPartyWithNoProgressionTakesOverTheFoundersPersonalProgress(@TempDir Path world) throws Exception {
        Console console = Console.start(world, "[general]\nblockTeamCreation = false\n");
        // In 100 ticks alone, carol completes two initial challenges before she makes the party.
        console.run("join carol", "tick 100", "party create carol");
        UUID party = FTBTeamsAPI.api().getManager().getTeamForPlayerID(console.standIn.player("carol").getUUID()).orElseThrow().getId();
        // Dropping the record held under the party id leaves the party with no progression, so the
        // next lookup for carol takes over her personal record under the party id: her two
        // completions are kept and the level stays 0.
        TeamProgressionManager.getInstance().onTeamDeleted(party);

        TeamProgressionDataImpl migrated = console.progression("carol");
        assertEquals(party, migrated.getTeamId());
        assertEquals(2, migrated.getTotalChallengesCompleted());
        assertEquals(ChallengeStatus.COMPLETED, migrated.getChallengeStatus("initial_explore"));
        assertEquals(0, migrated.getLevel());
    }
}
