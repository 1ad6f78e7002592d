package com.meldatra.nationprogression.integration.ftb;

import com.meldatra.nationprogression.data.TeamProgressionManager;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

/**
 * Bridge vers l'API FTB Chunks — gère les claims du team.
 *
 * API utilisée :
 *   ChunkTeamData.setExtraClaimChunks(int) — bonus de claims par team
 */
public class FTBChunksAPIBridge {

    /**
     * Applique la valeur donnée comme bonus de claims du team (minimum 0).
     */
    public static void applyClaimLimit(Team team, int maxAllowed) {
        // Does nothing when the chunk manager is not loaded. Negative values are stored as 0.
        if (!FTBChunksAPI.api().isManagerLoaded()) return;
        ClaimedChunkManager manager = FTBChunksAPI.api().getManager();
        // getOrCreateData creates a team data entry if none exists, even from the read-only
        // getCurrentClaims.
        ChunkTeamData teamData = manager.getOrCreateData(team);
        teamData.setExtraClaimChunks(Math.max(0, maxAllowed));
    }

    /**
     * Retourne le nombre de chunks actuellement claimés par le team.
     */
    public static int getCurrentClaims(Team team) {
        if (!FTBChunksAPI.api().isManagerLoaded()) return 0;
        ClaimedChunkManager manager = FTBChunksAPI.api().getManager();
        ChunkTeamData teamData = manager.getOrCreateData(team);
        return teamData.getClaimedChunks().size();
    }

    /**
     * Vérifie si le joueur (via son team) a le droit de claimer.
     */
    public static boolean canPlayerClaim(ServerPlayer player) {
        // Players without progression data cannot claim. Both the initial phase and level 1 or
        // higher are required.
        return TeamProgressionManager.getInstance().getForPlayer(player)
                .map(prog -> prog.isInitialPhaseCompleted() && prog.getLevel() >= 1)
                .orElse(false);
    }
}
