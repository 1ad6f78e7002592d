/*
 * Builds the fixed list of challenges for one progression level, keyed on the level number. Levels
 * 1 through 10 each get five hand-written challenges. A few of these carry a validator lambda that
 * asks CreateAPIBridge, around the player's current block position, whether a nearby network meets
 * an RPM or stress floor. The rest are built with no validator. Every other level number,
 * including ones outside 1 to 50, falls to a generated set of five numbered challenges whose type
 * depends on the level range. Both private factories build the same anonymous AbstractChallenge
 * subclass and differ only in the validator they pass.
 */
package com.meldatra.nationprogression.challenge.level;

import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.base.ChallengeType;
import com.meldatra.nationprogression.challenge.validator.ChallengeValidator;
import com.meldatra.nationprogression.challenge.validator.ChallengeValidator.ValidationResult;
import com.meldatra.nationprogression.integration.create.CreateAPIBridge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Provides the challenge definitions for each level (1-50).
 */
public class LevelChallengesProvider {

    /**
     * Creates all challenges for a given level.
     * @param level 1-50
     * @return list of challenges for that level
     */
    public static List<AbstractChallenge> create(int level) {
        // A fresh list and fresh challenge objects are built on every call, so one caller changing
        // the returned list does not affect what another call returns.
        List<AbstractChallenge> challenges = new ArrayList<>();

        // Every branch, including the default, adds exactly five challenges, so the returned list
        // always has five entries in the order they are added below.
        switch (level) {
            case 1 -> {
                // The validator lambdas are only captured here and run later, when the validator
                // is invoked with a player, not when create is called.
                challenges.add(simpleKinetic("l1_waterwheel", "Build a Water Wheel", 
                    ChallengeType.CREATE_MECHANICAL, player -> {
                        // The check runs around the player's block position at validation time, so
                        // the player has to stand near the build when it is checked.
                        // The RPM floor for this challenge is 4.0; the integer argument is passed
                        // through as written.
                        boolean found = CreateAPIBridge.hasMinimumRPM(player.serverLevel(), player.blockPosition(), 10, 4.0f);
                        // A true result becomes ValidationResult.valid(); otherwise the failure
                        // carries this message text.
                        return found ? ValidationResult.valid() : ValidationResult.failure("Build a Water Wheel generating at least 4 RPM nearby!");
                    }));
                challenges.add(simpleKinetic("l1_cogwheel", "Transmit Rotation with Cogwheels", 
                    ChallengeType.CREATE_MECHANICAL, player -> {
                        // This check uses a 1.0 RPM floor with the same integer argument as the
                        // water wheel check.
                        boolean found = CreateAPIBridge.hasMinimumRPM(player.serverLevel(), player.blockPosition(), 10, 1.0f);
                        return found ? ValidationResult.valid() : ValidationResult.failure("Connect at least 4 cogwheels in a network!");
                    }));
                // createSimple passes a null validator, so no world check is attached to this
                // challenge here.
                challenges.add(createSimple("l1_andesite_alloy", "Craft Andesite Alloy", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l1_millstone", "Automate Gravel with a Millstone", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l1_basin", "Craft with a Basin and Mixer", ChallengeType.AUTOMATION));
            }
            case 2 -> {
                // Levels 2 and 3 raise the RPM floor to 64 and then 128, and pass 15 as the
                // integer argument instead of 10.
                challenges.add(simpleKinetic("l2_64rpm", "Reach 64 RPM", ChallengeType.CREATE_MECHANICAL, player -> {
                    boolean found = CreateAPIBridge.hasMinimumRPM(player.serverLevel(), player.blockPosition(), 15, 64.0f);
                    return found ? ValidationResult.valid() : ValidationResult.failure("Create a rotational network reaching at least 64 RPM!");
                }));
                challenges.add(createSimple("l2_mechanical_press", "Automate with a Mechanical Press", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l2_mechanical_saw", "Automate Wood Cutting with a Saw", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l2_encased_fan", "Build an Encased Fan setup", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l2_belt_item", "Use a Belt to Transport Items", ChallengeType.LOGISTICS));
            }
            case 3 -> {
                challenges.add(simpleKinetic("l3_128rpm", "Reach 128 RPM", ChallengeType.CREATE_MECHANICAL, player -> {
                    boolean found = CreateAPIBridge.hasMinimumRPM(player.serverLevel(), player.blockPosition(), 15, 128.0f);
                    return found ? ValidationResult.valid() : ValidationResult.failure("Achieve 128 RPM in your network!");
                }));
                challenges.add(createSimple("l3_chute", "Use Chutes for Item Transport", ChallengeType.LOGISTICS));
                challenges.add(createSimple("l3_deployer", "Automate with a Deployer", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l3_crushing_wheel", "Build Crushing Wheels", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l3_mechanical_arm", "Use a Mechanical Arm", ChallengeType.LOGISTICS));
            }
            case 4 -> {
                challenges.add(createSimple("l4_lava_gen", "Automate Lava Generation", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l4_blaze_burner", "Fuel a Blaze Burner", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l4_steam_engine", "Build a Steam Engine", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l4_train_track", "Lay 50 Blocks of Train Track", ChallengeType.TRAIN));
                challenges.add(createSimple("l4_train_station", "Build a Train Station", ChallengeType.TRAIN));
            }
            case 5 -> {
                // From level 5 the kinetic check switches to hasMinimumStress and compares against
                // a stress-unit floor of 1024 rather than an RPM floor.
                challenges.add(simpleKinetic("l5_1024su", "Generate 1024+ SU", ChallengeType.CREATE_MECHANICAL, player -> {
                    boolean found = CreateAPIBridge.hasMinimumStress(player.serverLevel(), player.blockPosition(), 20, 1024.0f);
                    return found ? ValidationResult.valid() : ValidationResult.failure("Build a network generating over 1024 Stress Units!");
                }));
                challenges.add(createSimple("l5_mechanical_drill", "Automate Mining with a Drill", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l5_mechanical_harvester", "Automate Crop Harvesting", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l5_train_route", "Create a Train with 2 Stations", ChallengeType.TRAIN));
                challenges.add(createSimple("l5_andesite_tunnel", "Use Andesite Tunnels", ChallengeType.LOGISTICS));
            }
            case 6 -> {
                challenges.add(createSimple("l6_brass", "Process Brass", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l6_precision_mechanism", "Craft Precision Mechanisms", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l6_mechanical_crafter", "Automate Crafting with Mechanical Crafters", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l6_stockpile_switch", "Use a Stockpile Switch", ChallengeType.REDSTONE));
                challenges.add(createSimple("l6_redstone_controller", "Build a Redstone-Controlled Contraption", ChallengeType.REDSTONE));
            }
            case 7 -> {
                challenges.add(createSimple("l7_item_vault", "Build an Item Vault", ChallengeType.LOGISTICS));
                challenges.add(createSimple("l7_fluid_tank", "Build a Fluid Tank (1000+ buckets)", ChallengeType.LOGISTICS));
                challenges.add(createSimple("l7_mechanical_pump", "Use Mechanical Pumps", ChallengeType.LOGISTICS));
                challenges.add(createSimple("l7_spout", "Fill Items with a Spout", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l7_depot", "Use a Depot System", ChallengeType.LOGISTICS));
            }
            case 8 -> {
                challenges.add(createSimple("l8_contraption_assembly", "Assemble a Gantry Contraption", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l8_rope_pulley", "Build a Rope Pulley System", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l8_windmill_bearing", "Build a Windmill Bearing", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l8_clockwork_bearing", "Use a Clockwork Bearing", ChallengeType.CREATE_MECHANICAL));
                challenges.add(createSimple("l8_cart_assembler", "Build a Minecart Contraption", ChallengeType.TRAIN));
            }
            case 9 -> {
                challenges.add(createSimple("l9_tree_farm", "Automate a Tree Farm", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l9_cobble_farm", "Automate Cobblestone Generation", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l9_bone_meal", "Automate Bone Meal Production", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l9_slime_ball", "Automate Slime Ball Production", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l9_dripstone", "Automate Lava with Dripstone", ChallengeType.AUTOMATION));
            }
            case 10 -> {
                // This is the same stress check as level 5, with the floor doubled to 2048 and the
                // integer argument raised to 25.
                challenges.add(simpleKinetic("l10_2048su", "Generate 2048+ SU", ChallengeType.CREATE_MECHANICAL, player -> {
                    boolean found = CreateAPIBridge.hasMinimumStress(player.serverLevel(), player.blockPosition(), 25, 2048.0f);
                    return found ? ValidationResult.valid() : ValidationResult.failure("Generate over 2048 Stress Units!");
                }));
                challenges.add(createSimple("l10_auto_crusher", "Fully Automated Ore Processing", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l10_auto_smelter", "Fully Automated Smelting Array", ChallengeType.AUTOMATION));
                challenges.add(createSimple("l10_train_freight", "Automated Freight Train Route", ChallengeType.TRAIN));
                challenges.add(createSimple("l10_contraption_factory", "Factory with 5+ Contraptions", ChallengeType.LOGISTICS));
            }
            // Reached for 11 to 50 and also for any out-of-range number such as 0, -3 or 51, since
            // nothing here rejects them; level 0 gives ids l0_challenge_1 to l0_challenge_5.
            default -> {
                // Other levels: generic numbered challenges, typed by level range
                String prefix = "l" + level + "_";
                int numChallenges = 5;
                for (int i = 1; i <= numChallenges; i++) {
                    // The type ladder is checked from the top down. Level 25 fails >= 31 but
                    // passes >= 21, so all five become TRAIN, with ids l25_challenge_1 to
                    // l25_challenge_5 and names like "Level 25 Challenge #1". Levels 11 to 20 get
                    // AUTOMATION, 31 and up get AERONAUTICS, and anything below 11 that lands here
                    // gets CREATE_MECHANICAL.
                    challenges.add(createSimple(prefix + "challenge_" + i, 
                        "Level " + level + " Challenge #" + i, 
                        level >= 31 ? ChallengeType.AERONAUTICS : 
                        level >= 21 ? ChallengeType.TRAIN : 
                        level >= 11 ? ChallengeType.AUTOMATION : 
                        ChallengeType.CREATE_MECHANICAL));
                }
            }
        }

        return challenges;
    }

    /**
     * Creates a challenge without a validator.
     */
    private static AbstractChallenge createSimple(String id, String name, ChallengeType type) {
        // The translation key is the id with a fixed prefix, so l2_belt_item becomes
        // nationprogression.challenge.l2_belt_item, but getDisplayName below returns the literal
        // name rather than a lookup of that key.
        return new AbstractChallenge(id, "nationprogression.challenge." + id, type, null) {
            @Override
            public Component getDisplayName() {
                // name is captured from the factory argument, and Component.literal wraps the text
                // as-is with no translation.
                return Component.literal(name);
            }
        };
    }

    /**
     * Creates a challenge with the given validator.
     */
    private static AbstractChallenge simpleKinetic(String id, String name, ChallengeType type, 
                                                    ChallengeValidator validator) {
        // Identical to createSimple except that the given validator is handed to the superclass
        // instead of null.
        return new AbstractChallenge(id, "nationprogression.challenge." + id, type, validator) {
            @Override
            public Component getDisplayName() {
                return Component.literal(name);
            }
        };
    }
}
