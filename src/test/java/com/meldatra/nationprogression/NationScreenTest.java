/*
 * Covers the nation screen on a live server: opening and closing it, asking for validation from a
 * challenge row, and /nation valider checking the oldest pending challenge, raising the level, and
 * keeping a request across a restart.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldatra.nationprogression.challenge.base.ChallengeStatus;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The nation screen, asking for validation from it, and /nation valider. */
class NationScreenTest {

    @Test
    void keyAndCommandsOpenTheScreenAndTheKeyClosesIt(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        // Pressing n opens the screen and pressing it again closes it, so the second screen query
        // prints only no screen.
        String out = console.run("key alice n", "screen alice");
        assertTrue(out.contains("screen: Nation") && out.contains("§b✧ Camp §7(Niveau 1)"), out);
        assertEquals("no screen\n", console.run("key alice n", "screen alice"));
        // /nation gui also opens the screen, and the header shows the claim bonus and the number
        // of challenges.
        assertTrue(console.run("as alice /nation gui", "screen alice").contains("§7Claims: §a5  §7Défis: §e5"));
    }

    @Test
    void demanderSendsTheRequestToEveryPlayer(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        // The Demander button is at x 316, and rows start at y 72 and are 16 apart, so y 104 is
        // the third row, l1_andesite_alloy.
        String out = console.run("join bob 40 64 40", "as alice /nation", "click alice 316 104", "screen alice");

        assertEquals(ChallengeStatus.PENDING, console.progression("alice").getChallengeStatus("l1_andesite_alloy"));
        for (String player : new String[] {"alice", "bob"}) {
            // Every online player gets the request, with click links to teleport to alice and to
            // validate her challenge.
            assertTrue(out.contains("[" + player + "]  §7Joueur: §ealice {click: /nation teleporter alice}"), out);
            assertTrue(out.contains("[" + player + "]  §7Défi: §fCraft Andesite Alloy"), out);
            assertTrue(out.contains("{click: /nation teleporter alice} {click: /nation valider alice}"), out);
        }
        // The requested row shows ⏳, and its button reads En attente.
        assertTrue(out.contains("53,104 §e⏳ §eCraft Andesite Alloy") && out.contains("273,104 §e⏳ En attente"), out);
    }

    @Test
    void validerChecksTheOldestPendingChallenge(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        String out = console.run("join bob 40 64 40", "as bob /nation valider alice");
        // With nothing pending, valider only warns.
        assertTrue(out.contains("[bob] §e⚠ Aucun défi en attente de validation pour §falice"), out);

        // The click at y 72 asks about the first row, the water wheel; with no kinetic source
        // nearby its check fails with the challenge's own message, and the challenge stays
        // PENDING.
        out = console.run("as alice /nation", "click alice 316 72", "as bob /nation valider alice");
        assertTrue(out.contains("[bob] §c❌ Échec de validation pour §fBuild a Water Wheel §c: "
                + "§fBuild a Water Wheel generating at least 4 RPM nearby!"), out);
        assertEquals(ChallengeStatus.PENDING, console.progression("alice").getChallengeStatus("l1_waterwheel"));

        // After this kinetic line the same water wheel check passes, and both the owner and the
        // validator get a confirmation.
        out = console.run("kinetic 3 64 3 8 0", "as bob /nation valider alice");
        assertTrue(out.contains("[alice] §a✅ §fbob §aa validé le défi §fBuild a Water Wheel §apour §falice"), out);
        assertTrue(out.contains("[bob] §a✅ §fbob §aa validé le défi §fBuild a Water Wheel"), out);
        assertEquals(ChallengeStatus.COMPLETED, console.progression("alice").getChallengeStatus("l1_waterwheel"));
    }

    @Test
    void fifthValidationRaisesTheLevel(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        console.run("join bob 40 64 40", "kinetic 3 64 3 8 0", "as alice /nation");
        // Each turn asks about one row and has bob validate it; the five completions raise the
        // level to 2, and the claim bonus goes from 5 to 10.
        for (int row = 0; row < 5; row++) {
            console.run("click alice 316 " + (72 + 16 * row), "as bob /nation valider alice");
        }
        assertEquals(2, console.progression("alice").getLevel());
        assertEquals(10, console.progression("alice").getClaimBonus());
        String out = console.run("screen alice");
        // The level-2 title is Settlement, and its challenges, such as Reach 64 RPM, are now
        // shown.
        assertTrue(out.contains("§b✧ Settlement §7(Niveau 2)") && out.contains("§fReach 64 RPM"), out);

        // At level 5 the first row is the SU challenge, and a kinetic source with 1024 satisfies
        // it.
        console.run("/nationadmin niveau alice 5", "kinetic 5 64 5 8 1024", "as alice /nation", "click alice 316 72");
        assertTrue(console.run("as bob /nation valider alice").contains("a validé le défi §fGenerate 1024+ SU"));
    }

    @Test
    void aPendingRequestSurvivesARestart(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        console.run(Console.ALICE_FOUNDS_NATION);
        // The request is made and the server ticks before it stops; after the restart on the same
        // directory, valider still finds the request.
        console.run("as alice /nation", "click alice 316 104", "tick 100");
        console.stop();

        console = Console.start(world);
        String out = console.run("join alice", "join bob 40 64 40", "as bob /nation valider alice");
        assertTrue(out.contains("a validé le défi §fCraft Andesite Alloy"), out);
    }
}
