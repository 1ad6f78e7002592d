/*
 * Categories a challenge can belong to; initial challenges use INITIAL.
 */
package com.meldatra.nationprogression.challenge.base;

public enum ChallengeType {
    INITIAL,
    CREATE_MECHANICAL,
    AUTOMATION,
    TRAIN,
    AERONAUTICS,
    EXPLORATION,
    COMBAT,
    REDSTONE,
    LOGISTICS,
    BOSS
}
