package com.meldatra.nationprogression.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration du mod.
 */
public class NationProgressionConfig {

    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ── Claims ────────────────────────────────────────────────────────────

    /**
     * Bonus de départ : claims ajoutés quand une team est créée.
     */
    public static final ModConfigSpec.IntValue INITIAL_CLAIM_BONUS;

    /**
     * Claims supplémentaires par niveau, ajoutés au bonus propre au niveau.
     * Par défaut 1 claim par niveau.
     */
    public static final ModConfigSpec.IntValue CLAIMS_PER_LEVEL;

    // ── Progression ───────────────────────────────────────────────────────

    /** Niveau maximum (inclus). */
    public static final ModConfigSpec.IntValue MAX_LEVEL;

    /** Nombre de défis par niveau. */
    public static final ModConfigSpec.IntValue CHALLENGES_PER_LEVEL;

    // ── Création d'équipe ─────────────────────────────────────────────────

    /** Activer/désactiver le blocage de création FTB Teams via la commande standard. */
    public static final ModConfigSpec.BooleanValue BLOCK_TEAM_CREATION;

    static {
        BUILDER.push("general");

        INITIAL_CLAIM_BONUS = BUILDER
                .comment("Claim bonus granted when a team is first created")
                .defineInRange("initialClaimBonus", 5, 0, 1000);

        CLAIMS_PER_LEVEL = BUILDER
                .comment("Additional claim chunks per level (base, added to level-specific bonus)")
                .defineInRange("claimsPerLevel", 1, 0, 100);

        MAX_LEVEL = BUILDER
                .comment("Maximum level")
                .defineInRange("maxLevel", 50, 1, 100);

        CHALLENGES_PER_LEVEL = BUILDER
                .comment("Challenges required to advance per level")
                .defineInRange("challengesPerLevel", 5, 1, 20);

        BLOCK_TEAM_CREATION = BUILDER
                .comment("Block team creation via FTB Teams command (only allow through this mod)")
                .define("blockTeamCreation", true);

        BUILDER.pop();
    }

    public static final ModConfigSpec SPEC = BUILDER.build();
}
