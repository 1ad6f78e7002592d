/*
 * Registers the /nation command tree for players. A bare /nation and "gui" open the client screen,
 * and the other subcommands hand off to TeleportManager, FTBTeamsAPIBridge and
 * TeamProgressionManager. Each handler resolves its caller through getPlayerOrException, so these
 * commands need a player as the source. "valider" takes the target team's oldest pending challenge
 * and runs its validator against the target player. On success it marks the challenge completed,
 * syncs the team and announces the result to every online player.
 */
package com.meldatra.nationprogression.command;

import com.mojang.brigadier.CommandDispatcher;
import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.validator.ChallengeValidator;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ftb.FTBTeamsAPIBridge;
import com.meldatra.nationprogression.network.SPacketOpenScreen;
import com.meldatra.nationprogression.teleport.TeleportManager;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Gestion des sous-commandes /nation.
 * Syntaxe complete :
 *   /nation gui                        — ouvre le GUI
 *   /nation retour                     — teleportation arriere
 *   /nation creer                      — creation d'equipe FTB
 *   /nation teleporter &lt;joueur&gt;         — teleportation a un joueur
 *   /nation valider &lt;joueur&gt;            — valide un defi en attente
 */
public class NationCommand {

    /**
     * No requires() call is made, so any player can use every subcommand. A non-player source
     * fails inside getPlayerOrException, and Brigadier reports that error.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("nation")

                        // /nation gui
                        .then(Commands.literal("gui")
                                .executes(ctx -> openGui(ctx.getSource().getPlayerOrException()))
                        )

                        // /nation retour
                        .then(Commands.literal("retour")
                                .executes(ctx -> returnToPrevious(ctx.getSource().getPlayerOrException()))
                        )

                        // /nation creer
                        .then(Commands.literal("creer")
                                .executes(ctx -> createTeam(ctx.getSource().getPlayerOrException()))
                        )

                        // /nation teleporter <joueur>
                        .then(Commands.literal("teleporter")
                                .then(Commands.argument("joueur", EntityArgument.player())
                                        .executes(ctx -> teleportToPlayer(
                                                ctx.getSource().getPlayerOrException(),
                                                EntityArgument.getPlayer(ctx, "joueur")
                                        ))
                                )
                        )

                        // /nation valider <joueur>
                        .then(Commands.literal("valider")
                                .then(Commands.argument("joueur", EntityArgument.player())
                                        .executes(ctx -> validateChallenge(
                                                ctx.getSource().getPlayerOrException(),
                                                EntityArgument.getPlayer(ctx, "joueur")
                                        ))
                                )
                        )

                        // /nation (sans sous-commande -> GUI)
                        .executes(ctx -> openGui(ctx.getSource().getPlayerOrException()))
        );
    }

    // -------------------------------------------------------------------------
    // Sous-commandes
    // -------------------------------------------------------------------------

    private static int openGui(ServerPlayer player) {
        // The client receives the open-screen packet first, then the progression snapshot sent by
        // syncToClient.
        PacketDistributor.sendToPlayer(player, new SPacketOpenScreen());
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        mgr.syncToClient(player);
        return 1;
    }

    private static int returnToPrevious(ServerPlayer player) {
        // A false result from TeleportManager leads to the warning and a 0 result.
        if (TeleportManager.returnToPrevious(player)) return 1;
        player.sendSystemMessage(Component.literal(
                "§6⚠ §cAucune position sauvegardée pour un retour."));
        return 0;
    }

    private static int teleportToPlayer(ServerPlayer source, ServerPlayer target) {
        // Arguments are passed as (target, source), the reverse of this method's parameter order.
        // The handler returns 1 no matter what TeleportManager does.
        TeleportManager.teleportToPlayer(target, source);
        return 1;
    }

    private static int createTeam(ServerPlayer player) {
        // Membership is checked before progression, so a player already in a party team gets this
        // message even if they also fail the challenge gate.
        if (FTBTeamsAPIBridge.isPartyTeam(player)) {
            player.sendSystemMessage(Component.literal(
                    "§6⚠ §cVous êtes déjà dans un pays !"));
            return 0;
        }

        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        // The "5 challenges" in the message is fixed text and is not read from the configuration.
        if (!mgr.canCreateTeam(player)) {
            player.sendSystemMessage(Component.literal(
                    "§6⚠ §cComplétez d'abord les 5 défis initiaux pour créer votre pays !"));
            return 0;
        }

        // The team name is the player's name plus "'s Nation". For example, a player named Steve
        // gets "Steve's Nation".
        FTBTeamsAPIBridge.createTeam(player, player.getName().getString() + "'s Nation");
        player.sendSystemMessage(Component.literal("§a✅ §fVotre pays a été créé avec succès !"));
        return 1;
    }

    private static int validateChallenge(ServerPlayer validator, ServerPlayer target) {
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        // Progression is looked up for the target. The code never compares the validator with the
        // target, so players can validate their own challenges.
        Optional<TeamProgressionDataImpl> optProg = mgr.getForPlayer(target);

        if (optProg.isEmpty()) {
            validator.sendSystemMessage(Component.literal(
                    "§c❌ Ce joueur n'a aucune progression."));
            return 0;
        }

        TeamProgressionDataImpl prog = optProg.get();
        // Only the oldest pending challenge is handled per call. Several pending challenges need
        // the command repeated once per challenge.
        String activeId = prog.getOldestPendingChallengeId();

        if (activeId == null) {
            validator.sendSystemMessage(Component.literal(
                    "§e⚠ Aucun défi en attente de validation pour §f"
                            + target.getName().getString()));
            return 0;
        }

        var challenge = ChallengeRegistry.get(activeId);
        // An id missing from the registry ends the command with 0 and no message.
        if (challenge == null) return 0;

        // Validation checks the target player's state, not the state of the player who ran the
        // command.
        ChallengeValidator.ValidationResult result = challenge.validate(target);
        if (result.success()) {
            prog.markChallengeCompleted(activeId);

            // Synchronise avec les membres de la team
            Team team = FTBTeamsAPIBridge.getTeamForPlayer(target).orElseThrow();
            mgr.syncToTeamPlayers(team);

            // Annonce
            MutableComponent announcement = Component.literal("")
                    .append(Component.literal("§a✅ "))
                    .append(Component.literal("§f" + validator.getName().getString()))
                    .append(Component.literal(" §aa validé le défi §f"
                            + challenge.getDisplayName().getString()))
                    .append(Component.literal(" §apour §f" + target.getName().getString()));
            // The announcement goes to every online player, not only the team.
            validator.server.getPlayerList().getPlayers()
                    .forEach(p -> p.sendSystemMessage(announcement));

        } else {
            // The failure text goes only to the validator and includes the validator's own
            // message.
            validator.sendSystemMessage(Component.literal(
                    "§c❌ Échec de validation pour §f"
                            + challenge.getDisplayName().getString()
                            + " §c: §f" + result.message()));
        }
        // Both pass and fail outcomes return 1. Only missing progression, no pending challenge or
        // an unknown id return 0.
        return 1;
    }
}
