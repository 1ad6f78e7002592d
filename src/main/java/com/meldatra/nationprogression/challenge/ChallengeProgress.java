/*
 * Pairs a challenge id with a mutable ChallengeStatus, and converts both to a CompoundTag holding
 * the id and the enum's name, then back again.
 */
package com.meldatra.nationprogression.challenge;

import com.meldatra.nationprogression.challenge.base.ChallengeStatus;

import net.minecraft.nbt.CompoundTag;

/**
 * Record of a team's status for one challenge.
 * Serializable to and from NBT.
 */
public class ChallengeProgress {

    private final String challengeId;
    /**
     * The only field that changes after construction; isCompleted and isPending compare it by
     * identity against the enum constants.
     */
    private ChallengeStatus status;

    public ChallengeProgress(String challengeId, ChallengeStatus status) {
        this.challengeId = challengeId;
        this.status = status;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public ChallengeStatus getStatus() {
        return status;
    }

    public void setStatus(ChallengeStatus status) {
        this.status = status;
    }

    public boolean isCompleted() {
        return status == ChallengeStatus.COMPLETED;
    }

    public boolean isPending() {
        return status == ChallengeStatus.PENDING;
    }

    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", challengeId);
        tag.putString("status", status.name());
        return tag;
    }

    public static ChallengeProgress deserialize(CompoundTag tag) {
        String id = tag.getString("id");
        // Status is stored by enum name, so renaming or removing a ChallengeStatus constant makes
        // valueOf throw IllegalArgumentException for tags saved earlier.
        ChallengeStatus status = ChallengeStatus.valueOf(tag.getString("status"));
        return new ChallengeProgress(id, status);
    }
}
