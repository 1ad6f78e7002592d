// Stand-in for FTB Teams' Team: a player's own team (id = player UUID) or a party.
package dev.ftb.mods.ftbteams.api;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class Team {
    private final TeamManager manager;
    private final UUID id;
    private final boolean party;
    private final String name;
    final Set<UUID> members = new LinkedHashSet<>();

    Team(TeamManager manager, UUID id, boolean party, String name) {
        this.manager = manager;
        this.id = id;
        this.party = party;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public boolean isPartyTeam() {
        return party;
    }

    public String getName() {
        return name;
    }

    public List<Player> getOnlineMembers() {
        return members.stream().map(manager::getOnlinePlayer).filter(Objects::nonNull).map(Player.class::cast).toList();
    }
}
