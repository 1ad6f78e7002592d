/*
 * Checks pure rules that need no server: the cumulative claim bonus table, the five challenges
 * each level gets (written for level 1, generated for higher levels), and strict parsing of a
 * challenge's status.
 */
package com.meldatra.nationprogression.challenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.base.ChallengeType;
import com.meldatra.nationprogression.challenge.level.LevelChallengesProvider;
import com.meldatra.nationprogression.challenge.level.LevelProgressionTable;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class ChallengeRulesTest {

    @Test
    void cumulativeClaimBonusSumsTheLevelsReached() {
        // The bonus is summed over the levels reached: 0 at level 0, 5 at 1, 26 at 5, 683 at 50,
        // and it stops growing past 50, so 51 still gives 683.
        assertEquals(0, LevelProgressionTable.getCumulativeClaimBonus(0));
        assertEquals(5, LevelProgressionTable.getCumulativeClaimBonus(1));
        assertEquals(26, LevelProgressionTable.getCumulativeClaimBonus(5));
        assertEquals(683, LevelProgressionTable.getCumulativeClaimBonus(50));
        assertEquals(683, LevelProgressionTable.getCumulativeClaimBonus(51));
    }

    @Test
    void levelsHaveFiveChallengesWrittenOrGenerated() {
        // Level 1 has written ids in a fixed order, and its fifth challenge is AUTOMATION.
        List<AbstractChallenge> level1 = LevelChallengesProvider.create(1);
        assertEquals(List.of("l1_waterwheel", "l1_cogwheel", "l1_andesite_alloy", "l1_millstone", "l1_basin"),
                level1.stream().map(AbstractChallenge::getId).toList());
        assertEquals(ChallengeType.AUTOMATION, level1.get(4).getType());

        // Level 25 gets generated ids of the form l25_challenge_k, with display names Level 25
        // Challenge #k; its first challenge is TRAIN, while level 31's first challenge is
        // AERONAUTICS.
        List<AbstractChallenge> level25 = LevelChallengesProvider.create(25);
        assertEquals(List.of("l25_challenge_1", "l25_challenge_2", "l25_challenge_3", "l25_challenge_4", "l25_challenge_5"),
                level25.stream().map(AbstractChallenge::getId).toList());
        assertEquals(ChallengeType.TRAIN, level25.get(0).getType());
        assertEquals("Level 25 Challenge #5", level25.get(4).getDisplayName().getString());
        assertEquals(ChallengeType.AERONAUTICS, LevelChallengesProvider.create(31).get(0).getType());
    }

    @Test
    void anUnknownStatusNameIsRefused() {
        // DONE is not a ChallengeStatus name, so deserializing the tag throws instead of falling
        // back to a default.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", "l1_basin");
        tag.putString("status", "DONE");
        assertThrows(IllegalArgumentException.class, () -> ChallengeProgress.deserialize(tag));
    }
}
