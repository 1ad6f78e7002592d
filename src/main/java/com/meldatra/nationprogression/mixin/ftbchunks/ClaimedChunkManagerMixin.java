package com.meldatra.nationprogression.mixin.ftbchunks;

import com.meldatra.nationprogression.challenge.level.LevelProgressionTable;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ftb.FTBChunksAPIBridge;

import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.data.ClaimedChunkManagerImpl;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin sur ClaimedChunkManagerImpl pour contrôler les claims de chunks :
 *
 * 1. Bloque tout claim d'un joueur qui n'a pas le droit de claimer
 *    → ClaimResult.customProblem("player_cannot_claim")
 *
 * 2. Surcharge getMaxClaimChunks pour appliquer notre logique de progression
 *    (initialPhase ou LevelProgressionTable)
 */
@Mixin(
        value = ClaimedChunkManagerImpl.class,
        remap = false
)
public class ClaimedChunkManagerMixin {

    /**
     * Intercepte claim() — retourne un problème personnalisé si le player n'a pas le droit.
     */
    @Inject(method = "claim", at = @At("HEAD"), cancellable = true)
    private void onClaim(CommandSourceStack source, ChunkDimPos pos, boolean check, CallbackInfoReturnable<ClaimResult> cir) {
        // Only claims made by a player are checked. Command sources with no player entity, such as
        // the console, go through unchanged.
        Object entity = source.getEntity();
        if (entity instanceof ServerPlayer player) {
            if (!FTBChunksAPIBridge.canPlayerClaim(player)) {
                player.sendSystemMessage(Component.translatable("chat.nationprogression.cannot_claim"));
                // Setting a return value at HEAD cancels the original claim(), so no chunk is
                // claimed. The player gets the chat message before FTB reports the custom problem.
                cir.setReturnValue(ClaimResult.customProblem("player_cannot_claim"));
            }
        }
    }

    /**
     * Intercepte getMaxClaimChunks pour remplacer par notre logique.
     * - Pas de progression ou phase initiale non terminée : 0 chunks (bloqué)
     * - Sinon : bonus de claims du team + bonus cumulé du niveau
     */
    @Inject(method = "getMaxClaimChunks", at = @At("HEAD"), cancellable = true)
    private void onGetMaxClaimChunks(Team team, CallbackInfoReturnable<Integer> cir) {
        // This fully replaces FTB Chunks' own limit for every team, whatever its config says.
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        TeamProgressionDataImpl prog = mgr.getForTeam(team.getId());
        // A team with no progression entry, or one still in its initial phase, gets a limit of 0.
        if (prog == null || !prog.isInitialPhaseCompleted()) {
            cir.setReturnValue(0);
            return;
        }
        // Example: a claim bonus of 4 plus a cumulative level bonus of 10 gives a limit of 14. A
        // negative sum is clamped to 0.
        int totalClaims = prog.getClaimBonus()
                + LevelProgressionTable.getCumulativeClaimBonus(prog.getLevel());
        cir.setReturnValue(Math.max(0, totalClaims));
    }
}
