/*
 * Builds by hand the compound tag a server would sync for a level-1 team, passes it to a
 * NationScreen opened inside Minecraft.serve for a throwaway player, and checks the strings
 * GuiGraphics recorded while drawing. No server is started, so the screen depends only on the tag.
 */
package com.meldatra.nationprogression;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldatra.nationprogression.gui.NationScreen;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** A client with no server started in its JVM, as on a dedicated server's players. */
class ClientScreenTest {

    @Test
    void screenFedASyncedTagNamesTheCurrentLevelsChallenges() {
        // The keys written here (teamId, level, initialPhase, challenges, currentLevel) are the
        // ones the screen is expected to read from a synced tag.
        CompoundTag tag = new CompoundTag();
        tag.putUUID("teamId", UUID.randomUUID());
        tag.putInt("level", 1);
        tag.putBoolean("initialPhase", true);
        ListTag challenges = new ListTag();
        ListTag current = new ListTag();
        // Each challenge tag goes into both the full list and the current-level list, with status
        // AVAILABLE, as for a team that has just reached level 1.
        for (String id : new String[] {"l1_waterwheel", "l1_basin"}) {
            CompoundTag challenge = new CompoundTag();
            challenge.putString("id", id);
            challenge.putString("status", "AVAILABLE");
            challenges.add(challenge);
            current.add(challenge);
        }
        tag.put("challenges", challenges);
        tag.put("currentLevel", current);

        // The anonymous Player has a null level, and its sendSystemMessage does nothing, so
        // rendering runs with no world and prints no chat.
        Player player = new Player(null, 0, 64, 0, UUID.randomUUID()) {
            public void sendSystemMessage(Component message) {
            }
        };
        GuiGraphics graphics = new GuiGraphics();
        // The screen is made the client's current screen before it gets data and is drawn, all
        // within the serve callback.
        Minecraft.serve(player, () -> {
            NationScreen screen = new NationScreen();
            Minecraft.getInstance().setScreen(screen);
            screen.updateData(tag);
            screen.render(graphics, 0, 0, 0);
        });
        // Joining the recorded strings lets one contains check span all rows, and passing the
        // joined text as the assertion message prints everything that was drawn when the check
        // fails.
        String drawn = String.join("\n", graphics.drawn);
        assertTrue(drawn.contains("§b✧ Camp §7(Niveau 1)"), drawn);
        // Each drawn entry starts with its x,y; rows start at y 72 and are 16 apart, in list
        // order, and ⬜ marks an AVAILABLE challenge.
        assertTrue(drawn.contains("53,72 §7⬜ §fBuild a Water Wheel") && drawn.contains("53,88 §7⬜ §fCraft with a Basin and Mixer"), drawn);
    }
}
