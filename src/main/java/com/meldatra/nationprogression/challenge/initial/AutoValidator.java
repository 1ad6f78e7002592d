/*
 * On each call to tick, checks every online player whose team is still in the initial phase
 * against the five initial challenges. Each challenge that passes is marked completed and reported
 * to the player. When any challenge changed, the nation may be auto-created, and the team's data
 * is then synced to that player's client.
 */
package com.meldatra.nationprogression.challenge.initial;

import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.base.ChallengeStatus;
import com.meldatra.nationprogression.challenge.validator.ChallengeValidator;
import com.meldatra.nationprogression.data.TeamProgressionManager;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Runs tick-based validation for the initial challenges of online players.
 */
public class AutoValidator {

    /**
     * This order sets the order of checks and completion messages; the ids must match those built
     * by InitialChallengesProvider.
     */
    private static final List<String> INITIAL_IDS = List.of(
            "initial_build_flag",
            "initial_build_house",
            "initial_farm_food",
            "initial_explore",
            "initial_trade"
    );

    public static void tick() {
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        MinecraftServer server = mgr.getServer();
        // With no server there are no players to check, so the tick does nothing.
        if (server == null) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            mgr.getForPlayer(player).ifPresent(prog -> {
                if (prog.isInitialPhaseCompleted()) return;

                boolean changed = false;

                for (String id : INITIAL_IDS) {
                    // Only AVAILABLE challenges are tested; LOCKED, PENDING and already COMPLETED
                    // ones are skipped.
                    if (prog.getChallengeStatus(id) != ChallengeStatus.AVAILABLE) continue;

                    AbstractChallenge challenge = ChallengeRegistry.get(id);
                    // An id missing from the registry is skipped instead of stopping the checks
                    // for the whole team.
                    if (challenge == null) continue;

                    // Run the validator (always present for initial challenges)
                    ChallengeValidator.ValidationResult result = challenge.getValidator()
                            .map(v -> v.validate(player))
                            .orElse(challenge.validate(player));

                    if (result.success()) {
                        prog.markChallengeCompleted(id);
                        changed = true;
                        player.sendSystemMessage(
                                Component.literal("\u00a7a\u2705 D\u00e9fi compl\u00e9t\u00e9 : \u00a7f" + challenge.getDisplayName().getString())
                        );
                    }
                }

                // Nation creation and sync run only when this tick completed something, not on
                // every tick.
                if (changed) {
                    // Auto-create nation if all challenges are done
                    if (prog.areAllInitialChallengesCompleted()) {
                        TeamProgressionManager.getInstance().autoCreateNation(player, prog);
                    }
                    TeamProgressionManager.getInstance().syncToClient(player);
                }
            });
        }
    }
}
