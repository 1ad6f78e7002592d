/*
 * Saves a player's dimension, position and facing before moving them, so that one later return can
 * restore it. Both teleport methods record the caller's current spot in a single map keyed by
 * UUID, move the player, and then send a clickable message that runs the return command.
 * returnToPrevious takes the entry out of the map and moves the player back. Each player has at
 * most one saved spot, so a second teleport before returning replaces the first.
 */
package com.meldatra.nationprogression.teleport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Handles teleports to players or positions and the /nation return system.
 * Server-side only — holds player return positions in memory, they are not
 * persisted.
 */
public class TeleportManager {

    /**
     * Static state shared by every caller, holding one entry per player UUID. In the code shown,
     * an entry is only replaced by the next save or taken out by a return.
     */
    private static final Map<UUID, SavedPosition> positions = new HashMap<>();

    /**
     * The dimension is kept as a key and looked up again on return, so the record holds no
     * reference to a loaded level.
     */
    private record SavedPosition(
            ResourceKey<Level> dimension,
            Vec3 pos,
            float yRot,
            float xRot) {}

    public static void teleportToPlayer(ServerPlayer target, ServerPlayer requester) {
        // The save must come before teleportTo. Done afterwards, it would record the target's
        // location instead of where the requester stood.
        savePosition(requester);
        requester.teleportTo(
                target.serverLevel(),
                target.getX(), target.getY(), target.getZ(),
                target.getYRot(), target.getXRot()
        );

        requester.sendSystemMessage(
                Component.literal("")
                        .append(Component.literal("★ ").withStyle(s -> s.withColor(0x44AAFF)))
                        .append(Component.literal("Teleported to ").withStyle(s -> s.withColor(0xCCCCCC)))
                        .append(Component.literal(target.getName().getString()).withStyle(s -> s.withColor(0xFFFF55)))
                        .append(Component.literal("!").withStyle(s -> s.withColor(0xCCCCCC)))
        );
        sendReturnMessage(requester);
    }


    public static void teleportToPos(ServerPlayer player, ResourceKey<Level> dimension,
                                     Vec3 pos, float yRot, float xRot) {
        // An unknown dimension makes the method return before saving, so the player's earlier
        // return point is left as it was and no message is sent.
        ServerLevel level = player.server.getLevel(dimension);
        if (level == null) return;
        savePosition(player);
        player.teleportTo(level, pos.x, pos.y, pos.z, yRot, xRot);
        sendReturnMessage(player);
    }


    public static boolean returnToPrevious(ServerPlayer player) {
        // The entry is removed before the dimension lookup. If that lookup fails, the saved spot
        // is already gone and a repeat call returns false at the null check.
        SavedPosition saved = positions.remove(player.getUUID());
        if (saved == null) return false;

        ServerLevel level = player.server.getLevel(saved.dimension);
        if (level == null) return false;

        player.teleportTo(level, saved.pos.x, saved.pos.y, saved.pos.z, saved.yRot, saved.xRot);

        player.sendSystemMessage(
                Component.literal("")
                        .append(Component.literal("↩ ").withStyle(s -> s.withColor(0x55FF55)))
                        .append(Component.literal("Returned to previous position.").withStyle(s -> s.withColor(0xCCCCCC)))
        );
        // The result is true only when the player was actually moved back.
        return true;
    }

    // ── Internal ───────────────────────────────────────────────────

    private static void savePosition(ServerPlayer player) {
        // put overwrites any earlier entry. If a player teleports to A and then to B, returning
        // brings them to where they stood just before B, not before A.
        positions.put(player.getUUID(), new SavedPosition(
                player.level().dimension(),
                player.position(),
                player.getYRot(),
                player.getXRot()
        ));
    }

    /**
     * Clicking the text makes the client run "/nation retour"; the hover text only explains it.
     */
    private static void sendReturnMessage(ServerPlayer player) {
        // The empty root literal lets the arrow and the link text keep separate styles. Only the
        // second part carries the click and hover events, so only that text runs the command.
        player.sendSystemMessage(
                Component.literal("")
                        .append(Component.literal("← ").withStyle(s -> s.withColor(0xFFAA00)))
                        .append(Component.literal("Click here to return")
                                .withStyle(s -> s
                                        .withColor(0xFFFF55)
                                        .withClickEvent(
                                                new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/nation retour")
                                        )
                                        .withHoverEvent(
                                                new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                                        Component.literal("Teleport back to your previous location"))
                                        )
                                )
                        )
        );
    }
}
