// Stand-in for FTB Teams' TeamCreatedEvent: a team was made by a player.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.UUID;

public class TeamCreatedEvent {
    private final Team team;
    private final UUID creatorId;

    public TeamCreatedEvent(Team team, UUID creatorId) {
        this.team = team;
        this.creatorId = creatorId;
    }

    public Team getTeam() {
        return team;
    }

    public UUID getCreatorId() {
        return creatorId;
    }
}
