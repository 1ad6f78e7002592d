/*
 * Lifecycle states of a challenge; ChallengeProgress persists their names in NBT.
 */
package com.meldatra.nationprogression.challenge.base;

public enum ChallengeStatus {
    LOCKED,
    AVAILABLE,
    PENDING,
    COMPLETED
}
