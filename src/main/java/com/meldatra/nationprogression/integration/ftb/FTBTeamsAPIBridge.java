/*
 * Wraps the FTB Teams API so that callers get an empty Optional, false or a no-op instead of
 * reaching the team manager before it is loaded. The lookup and creation methods go through
 * getManager, which returns null until the API reports the manager loaded. hasTeam and isPartyTeam
 * are built on getTeamForPlayer.
 */
package com.meldatra.nationprogression.integration.ftb;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.meldatra.nationprogression.NationProgressionMod;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Bridge vers l'API FTB Teams avec fallback si le manager n'est pas chargé.
 */
public class FTBTeamsAPIBridge {

    /**
     * Null here means the manager isn't loaded yet, not that a lookup failed, and every caller
     * checks for it.
     */
    private static TeamManager getManager() {
        if (!FTBTeamsAPI.api().isManagerLoaded()) return null;
        return FTBTeamsAPI.api().getManager();
    }

    /**
     * The lookup uses the player's UUID. The result is empty both when the manager is unloaded and
     * when the player has no team.
     */
    public static Optional<Team> getTeamForPlayer(ServerPlayer player) {
        TeamManager mgr = getManager();
        if (mgr == null) return Optional.empty();
        return mgr.getTeamForPlayerID(player.getUUID());
    }

    public static Optional<Team> getTeamByUUID(UUID teamId) {
        TeamManager mgr = getManager();
        if (mgr == null) return Optional.empty();
        return mgr.getTeamByID(teamId);
    }

    public static boolean hasTeam(ServerPlayer player) {
        return getTeamForPlayer(player).isPresent();
    }

    /**
     * Returns false for a missing team or an unloaded manager, so callers can't tell those cases
     * from a non-party team.
     */
    public static boolean isPartyTeam(ServerPlayer player) {
        return getTeamForPlayer(player)
                .map(Team::isPartyTeam)
                .orElse(false);
    }

    public static void createTeam(ServerPlayer owner, String name) {
        TeamManager mgr = getManager();
        if (mgr == null) return;
        // The same string is used as both the team's name and its display name, with white as its
        // colour. A CommandSyntaxException is logged rather than rethrown, so the caller gets no
        // sign that creation failed.
        try {
            // createPartyTeam(ServerPlayer, String name, String displayName, Color4I)
            mgr.createPartyTeam(owner, name, name, Color4I.WHITE);
        } catch (CommandSyntaxException e) {
            NationProgressionMod.LOGGER.error("Failed to create team", e);
        }
    }

    // Réserve la création de parties à l'API
    public static void setPartyCreationFromAPIOnly(boolean value) {
        // This method calls the API directly, with no check that the manager is loaded.
        FTBTeamsAPI.api().setPartyCreationFromAPIOnly(value);
    }
}
