/*
 * Holds one LevelDefinition per level from 1 to 50 in a static array filled once at class load,
 * where slot i holds level i + 1. Each entry pairs the level with a generated translation key and
 * the extra claims granted at that level. get maps a level number to its slot and returns null
 * outside 1 to 50. getCumulativeClaimBonus sums the per-level bonuses through get, so it inherits
 * that range check.
 */
package com.meldatra.nationprogression.challenge.level;

/**
 * Static table containing the definition of all 50 progression levels.
 */
public class LevelProgressionTable {

    public static final int MAX_LEVEL = 50;

    /**
     * The array is sized by MAX_LEVEL, so raising MAX_LEVEL without adding entries to the static
     * block leaves null slots that get would return.
     */
    private static final LevelDefinition[] LEVELS = new LevelDefinition[MAX_LEVEL];

    static {
        // Levels 1-10
        LEVELS[0] = new LevelDefinition(1, getLevelKey(1), 5);
        // Each entry's level field must equal its index plus one, because get reads LEVELS[level -
        // 1] without checking the stored number.
        LEVELS[1] = new LevelDefinition(2, getLevelKey(2), 5);
        LEVELS[2] = new LevelDefinition(3, getLevelKey(3), 5);
        LEVELS[3] = new LevelDefinition(4, getLevelKey(4), 5);
        LEVELS[4] = new LevelDefinition(5, getLevelKey(5), 6);
        LEVELS[5] = new LevelDefinition(6, getLevelKey(6), 6);
        LEVELS[6] = new LevelDefinition(7, getLevelKey(7), 6);
        LEVELS[7] = new LevelDefinition(8, getLevelKey(8), 6);
        LEVELS[8] = new LevelDefinition(9, getLevelKey(9), 7);
        LEVELS[9] = new LevelDefinition(10, getLevelKey(10), 7);

        // Levels 11-20
        LEVELS[10] = new LevelDefinition(11, getLevelKey(11), 7);
        LEVELS[11] = new LevelDefinition(12, getLevelKey(12), 7);
        LEVELS[12] = new LevelDefinition(13, getLevelKey(13), 8);
        LEVELS[13] = new LevelDefinition(14, getLevelKey(14), 8);
        LEVELS[14] = new LevelDefinition(15, getLevelKey(15), 8);
        LEVELS[15] = new LevelDefinition(16, getLevelKey(16), 8);
        LEVELS[16] = new LevelDefinition(17, getLevelKey(17), 9);
        LEVELS[17] = new LevelDefinition(18, getLevelKey(18), 9);
        LEVELS[18] = new LevelDefinition(19, getLevelKey(19), 9);
        LEVELS[19] = new LevelDefinition(20, getLevelKey(20), 10);

        // Levels 21-30
        LEVELS[20] = new LevelDefinition(21, getLevelKey(21), 10);
        LEVELS[21] = new LevelDefinition(22, getLevelKey(22), 10);
        LEVELS[22] = new LevelDefinition(23, getLevelKey(23), 10);
        LEVELS[23] = new LevelDefinition(24, getLevelKey(24), 11);
        LEVELS[24] = new LevelDefinition(25, getLevelKey(25), 11);
        LEVELS[25] = new LevelDefinition(26, getLevelKey(26), 11);
        LEVELS[26] = new LevelDefinition(27, getLevelKey(27), 12);
        LEVELS[27] = new LevelDefinition(28, getLevelKey(28), 12);
        LEVELS[28] = new LevelDefinition(29, getLevelKey(29), 12);
        LEVELS[29] = new LevelDefinition(30, getLevelKey(30), 13);

        // Levels 31-40
        LEVELS[30] = new LevelDefinition(31, getLevelKey(31), 13);
        LEVELS[31] = new LevelDefinition(32, getLevelKey(32), 14);
        LEVELS[32] = new LevelDefinition(33, getLevelKey(33), 14);
        LEVELS[33] = new LevelDefinition(34, getLevelKey(34), 15);
        LEVELS[34] = new LevelDefinition(35, getLevelKey(35), 15);
        LEVELS[35] = new LevelDefinition(36, getLevelKey(36), 16);
        LEVELS[36] = new LevelDefinition(37, getLevelKey(37), 16);
        LEVELS[37] = new LevelDefinition(38, getLevelKey(38), 17);
        LEVELS[38] = new LevelDefinition(39, getLevelKey(39), 18);
        LEVELS[39] = new LevelDefinition(40, getLevelKey(40), 18);

        // Levels 41-50
        LEVELS[40] = new LevelDefinition(41, getLevelKey(41), 19);
        // The bonus never decreases: it rises in steps of 0 to 2 up to level 48 (30), then to 35
        // at level 49 and 50 at level 50.
        LEVELS[41] = new LevelDefinition(42, getLevelKey(42), 20);
        LEVELS[42] = new LevelDefinition(43, getLevelKey(43), 20);
        LEVELS[43] = new LevelDefinition(44, getLevelKey(44), 22);
        LEVELS[44] = new LevelDefinition(45, getLevelKey(45), 24);
        LEVELS[45] = new LevelDefinition(46, getLevelKey(46), 26);
        LEVELS[46] = new LevelDefinition(47, getLevelKey(47), 28);
        LEVELS[47] = new LevelDefinition(48, getLevelKey(48), 30);
        LEVELS[48] = new LevelDefinition(49, getLevelKey(49), 35);
        LEVELS[49] = new LevelDefinition(50, getLevelKey(50), 50);
    }

    private static String getLevelKey(int level) {
        // Level 7, for example, gives nationprogression.level.name.7, and
        // LevelDefinition.getDisplayName returns this key unchanged.
        return "nationprogression.level.name." + level;
    }

    /**
     * Gets the definition for a specific level.
     * @param level The level (1-50)
     * @return The level definition, or null if invalid
     */
    public static LevelDefinition get(int level) {
        // Rejecting values outside 1 to 50 keeps level - 1 inside the array: level 1 reads slot 0
        // and level 50 reads slot 49.
        if (level < 1 || level > MAX_LEVEL) return null;
        return LEVELS[level - 1];
    }

    /**
     * Gets the total claim bonus for having reached a given level.
     * This sums all bonuses up to and including the given level.
     */
    public static int getCumulativeClaimBonus(int level) {
        // Worked example: level 3 gives 5 + 5 + 5 = 15, and level 5 gives 5 + 5 + 5 + 5 + 6 = 26.
        // Level 0 or below skips the loop and returns 0.
        int total = 0;
        for (int i = 1; i <= level; i++) {
            LevelDefinition def = get(i);
            // Indices past 50 make get return null and add nothing, so the total for higher levels
            // stays at 683, the sum of all fifty bonuses.
            if (def != null) total += def.claimBonus();
        }
        return total;
    }
}
