// Stand-in for FTB Chunks' ClaimedChunkManager: per-team claim data.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftbteams.api.Team;

public interface ClaimedChunkManager {
    ChunkTeamData getOrCreateData(Team team);
}
