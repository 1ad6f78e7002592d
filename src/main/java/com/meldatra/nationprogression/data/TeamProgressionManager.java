/*
 * Server-wide singleton linking FTB teams to the per-team progression records in
 * TeamProgressionSaveData. init stores the server, and each accessor reaches the save data through
 * it, yielding null, empty or false until one is set. Player lookups go through the player's FTB
 * team; for a party team a record kept under the player's UUID is copied across once. Team
 * creation copies or creates a record, applies the claim limit and syncs members. Every 100th tick
 * expires stale pending challenges and runs AutoValidator.
 */
package com.meldatra.nationprogression.data;

import com.meldatra.nationprogression.challenge.initial.AutoValidator;
import com.meldatra.nationprogression.config.NationProgressionConfig;
import com.meldatra.nationprogression.integration.ftb.FTBChunksAPIBridge;
import com.meldatra.nationprogression.integration.ftb.FTBTeamsAPIBridge;
import com.meldatra.nationprogression.network.SPacketSyncProgression;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class TeamProgressionManager {
    private static TeamProgressionManager instance;
    private MinecraftServer server;
    /**
     * Counts tick() calls since the last maintenance run; reset at 100.
     */
    private int tickCounter = 0;

    /**
     * Two minutes: a challenge pending longer than this reverts to AVAILABLE.
     */
    private static final long PENDING_EXPIRY_MS = 120_000L;

    // Singleton
    private TeamProgressionManager() {
    }

    public static TeamProgressionManager getInstance() {
        if (instance == null) {
            instance = new TeamProgressionManager();
        }
        return instance;
    }

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    private TeamProgressionSaveData getData() {
        if (server == null)
            return null;
        return TeamProgressionSaveData.get(server);
    }

    // ===== Core Accessors =====

    public TeamProgressionDataImpl getForTeam(UUID teamId) {
        TeamProgressionSaveData data = getData();
        // getOrCreate adds a fresh level-0 record for an unknown team id, so this lookup can
        // create data.
        return data != null ? data.getOrCreate(teamId) : null;
    }

    public TeamProgressionDataImpl getForTeam(Team team) {
        return getForTeam(team.getId());
    }

    public Optional<TeamProgressionDataImpl> getForPlayer(ServerPlayer player) {
        Optional<Team> optTeam = FTBTeamsAPIBridge.getTeamForPlayer(player);
        if (optTeam.isPresent()) {
            Team team = optTeam.get();
            TeamProgressionSaveData data = getData();
            if (data == null) return Optional.empty();

            // An existing team record wins; the migration below runs only when none exists yet.
            TeamProgressionDataImpl prog = data.get(team.getId());
            if (prog != null) return Optional.of(prog);

            // MIGRATION : Si c'est une équipe party et qu'on a une progression appartenant à l'UUID du joueur
            if (team.isPartyTeam()) {
                TeamProgressionDataImpl personalProg = data.get(player.getUUID());
                if (personalProg != null) {
                    // On migre la donnée perso vers l'ID de l'équipe
                    TeamProgressionDataImpl merged = new TeamProgressionDataImpl(team.getId(), personalProg);
                    // The personal record stays under the player's UUID; because the copy is now
                    // found by the lookup above, this copy is made only once per team.
                    data.put(team.getId(), merged);
                    return Optional.of(merged);
                }
            }
            
            // With no personal record either, a fresh level-0 record is created for the team.
            return Optional.ofNullable(data.getOrCreate(team.getId()));
        }
        return Optional.empty();
    }

    // ===== Multiplayer Sync =====

    public void syncToClient(ServerPlayer player) {
        getForPlayer(player).ifPresent(prog -> {
            PacketDistributor.sendToPlayer(player,
                    new SPacketSyncProgression(prog.toNbt()));
        });
    }

    public void syncToTeamPlayers(Team team) {
        TeamProgressionSaveData data = getData();
        if (data == null) return;
        TeamProgressionDataImpl prog = data.get(team.getId());
        if (prog == null) return;
        
        // Only ServerPlayer members get the packet, and the full record is serialized anew for
        // each one.
        team.getOnlineMembers().forEach(member -> {
            if (member instanceof ServerPlayer sp) {
                PacketDistributor.sendToPlayer(sp,
                        new SPacketSyncProgression(prog.toNbt()));
            }
        });
    }

    // ===== Identity Handlers =====

    public void onTeamCreated(UUID newTeamId, UUID creatorId) {
        TeamProgressionSaveData data = getData();
        if (data == null) return;

        // A record under the creator's UUID is a personal one made before this team existed.
        TeamProgressionDataImpl prog = data.get(creatorId);
        int bonus;

        if (prog == null) {
            // Without a personal record, the team skips the initial phase, is reset to level 1,
            // and its bonus is set to exactly INITIAL_CLAIM_BONUS.
            prog = data.getOrCreate(newTeamId);
            prog.setInitialPhaseCompleted(true);
            bonus = NationProgressionConfig.INITIAL_CLAIM_BONUS.get();
            prog.setClaimBonus(bonus);
        } else {
            // The team inherits the personal record; INITIAL_CLAIM_BONUS is added only if all
            // initial challenges are done. With personal bonus 0 and config 4 the team reaches
            // level 1 with 4; otherwise it keeps the personal level and bonus.
            prog = new TeamProgressionDataImpl(newTeamId, prog);
            bonus = prog.getClaimBonus();
            
            if (prog.areAllInitialChallengesCompleted()) {
                prog.setInitialPhaseCompleted(true);
                bonus += NationProgressionConfig.INITIAL_CLAIM_BONUS.get();
                prog.setClaimBonus(bonus);
            }
            data.put(newTeamId, prog);
        }
        // getOrCreate does not mark the data dirty, so this call makes the new record get saved.
        data.setDirty();
        
        final int finalBonus = bonus;
        // If FTB cannot resolve the team, the record is still stored but no claim limit is applied
        // and nothing is synced.
        FTBTeamsAPIBridge.getTeamByUUID(newTeamId).ifPresent(t -> {
            FTBChunksAPIBridge.applyClaimLimit(t, finalBonus);
            syncToTeamPlayers(t);
        });
    }

    public void onTeamDeleted(UUID teamId) {
        TeamProgressionSaveData data = getData();
        // Only the team-keyed record goes; records kept under player UUIDs remain.
        if (data != null) data.remove(teamId);
    }

    public void onPlayerJoinedTeam(ServerPlayer player, Team team) {
        syncToClient(player);
    }

    // ===== Convenience Checks =====

    public boolean hasCompletedInitialPhase(ServerPlayer player) {
        return getForPlayer(player)
                .map(TeamProgressionDataImpl::isInitialPhaseCompleted)
                .orElse(false);
    }

    public boolean canUseFTBTeams(ServerPlayer player) {
        return getForPlayer(player)
                .map(TeamProgressionDataImpl::isInitialPhaseCompleted)
                .orElse(false);
    }

    /**
     * Unlike the two checks above, this one is also true when every initial challenge is done but
     * the phase flag is not yet set.
     */
    public boolean canCreateTeam(ServerPlayer player) {
        return getForPlayer(player)
                .map(TeamProgressionDataImpl::areAllInitialChallengesCompleted)
                .orElse(false);
    }

    public void tick() {
        // The counter grows even while no save data is available.
        tickCounter++;
        TeamProgressionSaveData data = getData();
        if (data == null) return;

        if (tickCounter >= 100) {
            tickCounter = 0;
            for (TeamProgressionDataImpl prog : data.getAll()) {
                prog.expirePending(PENDING_EXPIRY_MS);
            }
            AutoValidator.tick();
            // Marked dirty on every run, whether or not any state changed.
            data.setDirty();
        }
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void autoCreateNation(ServerPlayer player, TeamProgressionDataImpl prog) {
        // Déjà en équipe party : passage direct au niveau 1, sinon création de l'équipe FTB Teams
        if (FTBTeamsAPIBridge.isPartyTeam(player)) {
            prog.setInitialPhaseCompleted(true);
            syncToClient(player);
            player.sendSystemMessage(Component.literal("§b⬆ Ton pays passe au §6Niveau 1§b !"));
        } else {
            // In this branch only the FTB team is created; prog is not modified here.
            FTBTeamsAPIBridge.createTeam(player, player.getName().getString() + "'s Nation");
        }
    }

    public static void init(MinecraftServer server) {
        TeamProgressionManager mgr = getInstance();
        mgr.setServer(server);
        // Loads or creates the save data at startup instead of on first access.
        mgr.getData(); // Force Load
    }
}
