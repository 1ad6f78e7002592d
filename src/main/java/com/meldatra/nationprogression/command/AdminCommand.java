/*
 * Registers the operator-only /nationadmin command tree (permission level 2) with three
 * subcommands that act on a target player's team. "niveau" forces a level: it marks the initial
 * phase done, sets the level, loads that level's challenges and stores the level's claim bonus,
 * then pushes a claim limit to FTB Chunks and resyncs team members. "reset" drops the team's
 * stored data, recreates a blank record, zeroes the claim limit and resyncs. "claims" writes a raw
 * limit to FTB Chunks and leaves stored progression alone. Brigadier's argument ranges reject
 * out-of-range numbers before any handler runs.
 */
package com.meldatra.nationprogression.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.level.LevelDefinition;
import com.meldatra.nationprogression.challenge.level.LevelProgressionTable;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ftb.FTBChunksAPIBridge;
import com.meldatra.nationprogression.integration.ftb.FTBTeamsAPIBridge;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /nationadmin — Commandes réservées aux opérateurs.
 *
 * <pre>
 *   /nationadmin niveau &lt;joueur&gt; &lt;niveau&gt;   — définir le niveau
 *   /nationadmin reset &lt;joueur&gt;              — effacer la progression du pays
 *   /nationadmin claims &lt;joueur&gt; &lt;montant&gt;  — définir la limite de claims
 * </pre>
 */
public class AdminCommand {

    /**
     * Each handler's int becomes the command result: 1 for success and 0 for a reported failure.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("nationadmin")
                        .requires(s -> s.hasPermission(2)) // op niveau 2

                        // /nationadmin niveau <joueur> <niveau>
                        .then(Commands.literal("niveau")
                                .then(Commands.argument("joueur", EntityArgument.player())
                                        .then(Commands.argument("niveau", IntegerArgumentType.integer(1, LevelProgressionTable.MAX_LEVEL))
                                                .executes(ctx -> setLevel(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "joueur"),
                                                        IntegerArgumentType.getInteger(ctx, "niveau")
                                                ))
                                        )
                                )
                        )

                        // /nationadmin reset <joueur>
                        .then(Commands.literal("reset")
                                .then(Commands.argument("joueur", EntityArgument.player())
                                        .executes(ctx -> resetPlayer(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "joueur")
                                        ))
                                )
                        )

                        // /nationadmin claims <joueur> <montant>
                        .then(Commands.literal("claims")
                                .then(Commands.argument("joueur", EntityArgument.player())
                                        .then(Commands.argument("montant", IntegerArgumentType.integer(0, 10000))
                                                .executes(ctx -> setClaims(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "joueur"),
                                                        IntegerArgumentType.getInteger(ctx, "montant")
                                                ))
                                        )
                                )
                        )
        );
    }

    // -------------------------------------------------------------------------
    // Sous-commandes
    // -------------------------------------------------------------------------

    private static int setLevel(CommandSourceStack source, ServerPlayer target, int level) {
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        // The Optional is empty when the player has no progression record, so nothing is changed
        // and 0 is returned.
        Optional<TeamProgressionDataImpl> optProg = mgr.getForPlayer(target);
        if (optProg.isEmpty()) {
            source.sendSystemMessage(Component.literal("§cAucune donnée de progression trouvée."));
            return 0;
        }

        TeamProgressionDataImpl prog = optProg.get();
        // The initial-phase flag is set before the level, so a level forced by an operator applies
        // even when the team never finished its initial challenges.
        prog.setInitialPhaseCompleted(true);
        prog.setLevel(level);
        // The challenge set is reloaded for the same level, so the pending challenges match the
        // new level rather than the old one.
        prog.loadLevelChallenges(level);

        // Met à jour le bonus claim interne
        LevelDefinition levelDef = ChallengeRegistry.getLevelDefinition(level);
        // A null definition leaves the stored claim bonus at its old value while the level still
        // changes.
        if (levelDef != null) prog.setClaimBonus(levelDef.claimBonus());

        // Applique immédiatement le quota de claims FTB Chunks
        FTBTeamsAPIBridge.getTeamForPlayer(target).ifPresent(team -> {
            // The FTB Chunks limit uses getCumulativeClaimBonus(level), not levelDef.claimBonus(),
            // so the stored bonus and the applied limit can differ.
            int bonus = LevelProgressionTable.getCumulativeClaimBonus(level);
            FTBChunksAPIBridge.applyClaimLimit(team, bonus);
            // The sync runs after the limit is applied, so clients receive the new level. With no
            // FTB team, neither the limit nor the sync happens, but the success message below is
            // still sent.
            mgr.syncToTeamPlayers(team);
        });

        source.sendSystemMessage(Component.literal(
                "§aNiveau défini à §f" + level));
        return 1;
    }

    private static int resetPlayer(CommandSourceStack source, ServerPlayer target) {
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        Optional<Team> optTeam = FTBTeamsAPIBridge.getTeamForPlayer(target);

        if (optTeam.isPresent()) {
            Team team = optTeam.get();
            // Deletion must come before getForTeam. Otherwise getForTeam would return the existing
            // record instead of creating a fresh one.
            mgr.onTeamDeleted(team.getId()); // efface les données
            mgr.getForTeam(team);            // recrée un objet vierge
            // A limit of 0 here is the raw FTB Chunks value, not a bonus.
            FTBChunksAPIBridge.applyClaimLimit(team, 0); // remet les claims à zéro
            mgr.syncToTeamPlayers(team);
            source.sendSystemMessage(Component.literal(
                    "§a✅ Progression et défis réinitialisés pour §f"
                            + target.getName().getString()));
        }
        // Returns 1 even when the player has no team, in which case nothing is reset and no
        // message is sent.
        return 1;
    }

    private static int setClaims(CommandSourceStack source, ServerPlayer target, int amount) {
        Optional<Team> optTeam = FTBTeamsAPIBridge.getTeamForPlayer(target);

        if (optTeam.isPresent()) {
            // On définit directement la limite FTB Chunks (pas le bonus accumulé)
            FTBChunksAPIBridge.applyClaimLimit(optTeam.get(), amount);
            source.sendSystemMessage(Component.literal(
                    "§aLimite de claims définie à §f" + amount));
        }
        // Returns 1 whether or not a team was found. Without a team, nothing changes and no
        // message is sent.
        return 1;
    }
}
