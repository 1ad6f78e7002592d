/*
 * Builds the five initial challenges as anonymous AbstractChallenge subclasses whose validators
 * inspect the world around a player: wool or bone blocks near them, a bed and a crafting table
 * close by, or any loaded villager. Two validators pass unconditionally. Each validator returns a
 * ValidationResult, and on failure its text tells the player what is missing.
 */
package com.meldatra.nationprogression.challenge.initial;

import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.base.ChallengeType;
import com.meldatra.nationprogression.challenge.validator.ChallengeValidator;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds the 5 initial challenges.
 */
public class InitialChallengesProvider {

    public static List<AbstractChallenge> create() {
        // Arrays.asList gives a fixed-size list; ChallengeRegistry copies it with addAll before
        // use.
        return Arrays.asList(
                new AbstractChallenge("initial_build_flag", "nationprogression.challenge.initial.build_flag",
                    ChallengeType.INITIAL, player -> validateBuildFlag(player)) {},

                new AbstractChallenge("initial_build_house", "nationprogression.challenge.initial.build_house",
                    ChallengeType.INITIAL, player -> validateBuildHouse(player)) {},

                new AbstractChallenge("initial_farm_food", "nationprogression.challenge.initial.farm_food",
                    ChallengeType.INITIAL, player -> validateFarmFood(player)) {},

                new AbstractChallenge("initial_explore", "nationprogression.challenge.initial.explore",
                    ChallengeType.INITIAL, player -> validateExplore(player)) {},

                new AbstractChallenge("initial_trade", "nationprogression.challenge.initial.trade",
                    ChallengeType.INITIAL, player -> validateTrade(player)) {}
        );
    }

    /** Checks for common flag block colors near the player (11×11 area, y-2 to y+5). */
    private static ChallengeValidator.ValidationResult validateBuildFlag(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        ServerLevel level = player.serverLevel();
        // Scans 11 × 11 × 8 = 968 positions and returns on the first match, so a nearby wool block
        // ends the search early.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                for (int y = -2; y <= 5; y++) {
                    BlockPos checkPos = pos.offset(x, y, z);
                    BlockState state = level.getBlockState(checkPos);
                    // Only these six wool colours and bone blocks count; wool of any other colour
                    // fails the check.
                    if (state.is(Blocks.WHITE_WOOL) || state.is(Blocks.BLACK_WOOL) ||
                        state.is(Blocks.RED_WOOL) || state.is(Blocks.BLUE_WOOL) ||
                        state.is(Blocks.GREEN_WOOL) || state.is(Blocks.YELLOW_WOOL) ||
                        state.is(Blocks.BONE_BLOCK)) {
                        return ChallengeValidator.ValidationResult.valid();
                    }
                }
            }
        }
        return ChallengeValidator.ValidationResult.failure("No flag materials found nearby. Build a flag using colored wool!");
    }

    /** Checks for a bed AND crafting table within a 17×17×11 area. */
    private static ChallengeValidator.ValidationResult validateBuildHouse(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos pos = player.blockPosition();
        boolean hasBed = false;
        boolean hasCraftingTable = false;

        // Covers 17 × 11 × 17 = 3179 positions and never stops early, so both flags reflect the
        // whole box. betweenClosed reuses one mutable position, which is harmless here because no
        // position is kept.
        for (BlockPos checkPos : BlockPos.betweenClosed(pos.offset(-8, -5, -8), pos.offset(8, 5, 8))) {
            BlockState state = level.getBlockState(checkPos);
            // Any bed counts, whatever its colour.
            if (state.is(BlockTags.BEDS)) {
                hasBed = true;
            }
            if (state.is(Blocks.CRAFTING_TABLE)) hasCraftingTable = true;
        }

        // Both blocks are required; a bed alone or a crafting table alone still fails.
        if (hasBed && hasCraftingTable) return ChallengeValidator.ValidationResult.valid();
        return ChallengeValidator.ValidationResult.failure("Build a house with a bed and crafting table nearby!");
    }

    /**
     * Passes for any player, so this challenge completes on the first AutoValidator tick that
     * checks it.
     */
    private static ChallengeValidator.ValidationResult validateFarmFood(ServerPlayer player) {
        // Always succeeds
        return ChallengeValidator.ValidationResult.valid();
    }

    /**
     * The same unconditional pass as validateFarmFood; neither distance nor biome is checked.
     */
    private static ChallengeValidator.ValidationResult validateExplore(ServerPlayer player) {
        // Always succeeds
        return ChallengeValidator.ValidationResult.valid();
    }

    private static ChallengeValidator.ValidationResult validateTrade(ServerPlayer player) {
        // Succeeds if any villager is loaded in the player's level
        ServerLevel level = player.serverLevel();
        // Iterates every loaded entity in the player's level, not only those near the player, and
        // stops at the first Villager. Wandering traders are not Villager instances and do not
        // count.
        for (Entity entity : level.getEntities().getAll()) {
            if (entity instanceof Villager) {
                return ChallengeValidator.ValidationResult.valid();
            }
        }
        // Reached only when the level holds no loaded Villager at all.
        return ChallengeValidator.ValidationResult.failure("Find a villager to trade with!");
    }
}
