// Stand-in for FTB Teams' TeamManager: teams and their members, kept in the world's data storage.
package dev.ftb.mods.ftbteams.api;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.event.PlayerJoinedPartyTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public class TeamManager extends SavedData {
    private final Map<UUID, Team> teams = new HashMap<>();
    private final Map<UUID, UUID> partyOfPlayer = new HashMap<>();
    private final List<TeamProperty<?>> properties = new ArrayList<>();
    private MinecraftServer server;

    /** Called when the server starts: collects the team properties of every mod. */
    public void start(MinecraftServer server) {
        this.server = server;
        TeamEvent.COLLECT_PROPERTIES.post(new TeamCollectPropertiesEvent(properties::add));
    }

    public List<TeamProperty<?>> getProperties() {
        return properties;
    }

    ServerPlayer getOnlinePlayer(UUID id) {
        return server.getPlayerList().getPlayer(id);
    }

    /** A player who logs in for the first time gets a player team whose id is the player's UUID. */
    public void playerLoggedIn(ServerPlayer player) {
        if (!teams.containsKey(player.getUUID())) {
            add(player.getUUID(), false, player.getName().getString()).members.add(player.getUUID());
        }
    }

    public Optional<Team> getTeamForPlayerID(UUID playerId) {
        return getTeamByID(partyOfPlayer.getOrDefault(playerId, playerId));
    }

    public Optional<Team> getTeamByID(UUID teamId) {
        return Optional.ofNullable(teams.get(teamId));
    }

    /**
     * The description and colour are ignored here, while FTB Teams stores them on the new party as
     * its description and colour properties.
     */
    public Team createPartyTeam(ServerPlayer owner, String name, String description, Color4I color) throws CommandSyntaxException {
        if (partyOfPlayer.containsKey(owner.getUUID())) throw new CommandSyntaxException("You are already in a party");
        Team team = add(UUID.randomUUID(), true, name);
        team.members.add(owner.getUUID());
        partyOfPlayer.put(owner.getUUID(), team.getId());
        TeamEvent.CREATED.post(new TeamCreatedEvent(team, owner.getUUID()));
        return team;
    }

    public void joinParty(ServerPlayer player, Team party) throws CommandSyntaxException {
        if (partyOfPlayer.containsKey(player.getUUID())) throw new CommandSyntaxException("You are already in a party");
        party.members.add(player.getUUID());
        partyOfPlayer.put(player.getUUID(), party.getId());
        setDirty();
        TeamEvent.PLAYER_JOINED_PARTY.post(new PlayerJoinedPartyTeamEvent(party, player));
    }

    private Team add(UUID id, boolean party, String name) {
        Team team = new Team(this, id, party, name);
        teams.put(id, team);
        setDirty();
        return team;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        teams.values().forEach(team -> {
            CompoundTag t = new CompoundTag();
            t.putUUID("id", team.getId());
            t.putBoolean("party", team.isPartyTeam());
            t.putString("name", team.getName());
            ListTag members = new ListTag();
            team.members.forEach(m -> {
                CompoundTag member = new CompoundTag();
                member.putUUID("id", m);
                members.add(member);
            });
            t.put("members", members);
            list.add(t);
        });
        tag.put("teams", list);
        return tag;
    }

    public static TeamManager load(CompoundTag tag, HolderLookup.Provider registries) {
        TeamManager manager = new TeamManager();
        ListTag list = tag.getList("teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            Team team = manager.add(t.getUUID("id"), t.getBoolean("party"), t.getString("name"));
            ListTag members = t.getList("members", Tag.TAG_COMPOUND);
            for (int j = 0; j < members.size(); j++) {
                UUID member = members.getCompound(j).getUUID("id");
                team.members.add(member);
                if (team.isPartyTeam()) manager.partyOfPlayer.put(member, team.getId());
            }
        }
        return manager;
    }
}
