package com.meldatra.nationprogression.integration;

import com.meldatra.nationprogression.challenge.level.LevelProgressionTable;

import dev.ftb.mods.ftbteams.api.property.BooleanProperty;
import dev.ftb.mods.ftbteams.api.property.IntProperty;

import net.minecraft.resources.ResourceLocation;

/**
 * Types de propriétés d'équipe FTB Teams, cachées et non modifiables par les joueurs.
 */
public class ProgressionPropertyTypes {

    /**
     * All three properties are hidden and not player-editable, so only mod code changes them.
     * Level ranges from 0 to 50, and 0 is the initial phase that the chat prefix and NationScreen
     * handle separately. The claim bonus ranges from 0 to 10000. The casts restore the concrete
     * type after the chained calls.
     */
    public static final ResourceLocation LEVEL_ID = ResourceLocation.fromNamespaceAndPath("nationprogression", "level");
    public static final ResourceLocation CLAIM_BONUS_ID = ResourceLocation.fromNamespaceAndPath("nationprogression", "claim_bonus");
    public static final ResourceLocation INITIAL_PHASE_ID = ResourceLocation.fromNamespaceAndPath("nationprogression", "initial_phase");

    /** Niveau de progression de l'équipe (0 = phase initiale, 1-50 = niveaux normaux) */
    public static final IntProperty LEVEL_PROPERTY = (IntProperty) new IntProperty(LEVEL_ID, 0, 0, LevelProgressionTable.MAX_LEVEL)
        .hidden()
        .notPlayerEditable();

    /** Bonus de claims accumulé */
    public static final IntProperty CLAIM_BONUS_PROPERTY = (IntProperty) new IntProperty(CLAIM_BONUS_ID, 0, 0, 10000)
        .hidden()
        .notPlayerEditable();

    /** Phase initiale active */
    public static final BooleanProperty INITIAL_PHASE_PROPERTY = (BooleanProperty) new BooleanProperty(INITIAL_PHASE_ID, false)
        .hidden()
        .notPlayerEditable();
}
