/*
 * Test harness that boots a StandInServer on a world directory, feeds it console lines and returns
 * what they printed as one string. Progression lookups go through the TeamProgressionManager
 * singleton, keyed by the player StandInServer has under that name. stop ends the server so a
 * later start on the same directory reloads saved state.
 */
package com.meldatra.nationprogression;

import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

/** Boots the stand-in server on a world dir and runs console lines, returning what they print. */
public final class Console {
    /** alice joins at 0 64 0 beside a flag, a house and a villager, and founds her nation in 100 ticks. */
    public static final String[] ALICE_FOUNDS_NATION = {"join alice", "setblock 2 64 0 white_wool",
            "setblock 0 64 3 red_bed", "setblock 1 64 3 crafting_table", "summon villager 20 64 20", "tick 100"};

    /**
     * Public so that tests can look up players by name and reach the level.
     */
    public final StandInServer standIn;

    private Console(StandInServer standIn) {
        this.standIn = standIn;
    }

    public static Console start(Path world) throws Exception {
        return new Console(StandInServer.start(world));
    }

    /** Writes <world>/serverconfig/nationprogression-server.toml, then starts. */
    public static Console start(Path world, String config) throws Exception {
        // The world directory is new, and Files.writeString fails if the parent folder is missing,
        // so the folder is created first and the config is in place before the server starts.
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/nationprogression-server.toml"), config);
        return start(world);
    }

    public String run(String... lines) {
        // System.out is swapped for the duration of the run; the finally block restores it even
        // when a line throws, or all later output would go into a lost buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) standIn.run(line);
        } finally {
            System.setOut(out);
        }
        String text = captured.toString(StandardCharsets.UTF_8);
        // The captured text is echoed to the real stdout so it still appears in the test log.
        out.print(text);
        return text;
    }

    public TeamProgressionDataImpl progression(String player) {
        // orElseThrow fails the test at once if the player has no progression record.
        return TeamProgressionManager.getInstance().getForPlayer(standIn.player(player)).orElseThrow();
    }

    public void stop() {
        standIn.stop();
    }
}
