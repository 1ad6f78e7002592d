// Stand-in for FTB Teams' PlayerJoinedPartyTeamEvent: a player joined a party.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

public class PlayerJoinedPartyTeamEvent {
    private final Team team;
    private final ServerPlayer player;

    public PlayerJoinedPartyTeamEvent(Team team, ServerPlayer player) {
        this.team = team;
        this.player = player;
    }

    public Team getTeam() {
        return team;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
