/*
 * Read and update contract for one team's progression: level, completion counters, claim bonus,
 * initial-phase flag and per-challenge statuses.
 */
package com.meldatra.nationprogression.api;

import com.meldatra.nationprogression.challenge.ChallengeProgress;
import com.meldatra.nationprogression.challenge.base.ChallengeStatus;

import java.util.List;
import java.util.UUID;

/**
 * A team's progression data.
 */
public interface ITeamProgressionData {

    UUID getTeamId();

    int getLevel();

    int getTotalChallengesCompleted();

    int getChallengesCompletedThisLevel();

    int getClaimBonus();

    boolean isInitialPhaseCompleted();

    /** Currently active challenge progress entries. */
    List<ChallengeProgress> getCurrentChallenges();

    /**
     * Looked up by the same string ids that ChallengeRegistry keys its challenges on.
     */
    ChallengeStatus getChallengeStatus(String challengeId);

    /** Marks a challenge as completed. */
    void markChallengeCompleted(String challengeId);

    void markChallengePending(String challengeId);
}
