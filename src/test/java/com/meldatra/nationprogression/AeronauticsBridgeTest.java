/*
 * Checks CreateAeronauticsBridge's two aircraft queries on a live level: first with no aircraft,
 * then with one far off and high up, then with one beside the player.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldatra.nationprogression.integration.create.CreateAeronauticsBridge;

import java.nio.file.Path;

import net.createmod.aeronautics.entity.AircraftEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AeronauticsBridgeTest {

    @Test
    void findsAircraftNearThePlayerAndAtAltitude(@TempDir Path world) throws Exception {
        Console console = Console.start(world);
        // The villager near alice puts an entity that is not an aircraft in range, and the first
        // two checks still report none.
        console.run("join alice", "summon villager 2 64 2");
        ServerPlayer alice = console.standIn.player("alice");
        ServerLevel level = alice.serverLevel();
        // With no aircraft in the level both queries are false, even for a minimum altitude of 0.
        assertFalse(CreateAeronauticsBridge.hasAircraftNearby(alice, 10));
        assertFalse(CreateAeronauticsBridge.hasAircraftAtMinimumAltitude(alice, 0));

        // This aircraft is hundreds of blocks from alice at 0 64 0, so it is outside radius 10,
        // but its y of 150 is above 120 and below 200.
        level.addFreshEntity(new AircraftEntity(level, 500, 150, 500, true));
        assertFalse(CreateAeronauticsBridge.hasAircraftNearby(alice, 10));
        assertTrue(CreateAeronauticsBridge.hasAircraftAtMinimumAltitude(alice, 120));
        assertFalse(CreateAeronauticsBridge.hasAircraftAtMinimumAltitude(alice, 200));

        // This one is 3 blocks off on each horizontal axis and 2 blocks up from alice, which is
        // within radius 10.
        level.addFreshEntity(new AircraftEntity(level, 3, 66, 3, true));
        assertTrue(CreateAeronauticsBridge.hasAircraftNearby(alice, 10));
    }
}
