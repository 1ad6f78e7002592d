package com.meldatra.nationprogression.challenge.level;

/**
 * Represents a level definition in the progression system.
 *
 * @param level The level number (1-50)
 * @param translationKey The translation key for the level's UI name
 * @param claimBonus The number of additional chunk claims granted upon reaching this level
 */
public record LevelDefinition(
        int level,
        String translationKey,
        int claimBonus
) {
    /**
     * Returns the raw key, for example "nationprogression.level.name.7", not readable text;
     * callers have to translate it themselves.
     */
    public String getDisplayName() {
        // Returns the translation key itself
        return translationKey;
    }
}
