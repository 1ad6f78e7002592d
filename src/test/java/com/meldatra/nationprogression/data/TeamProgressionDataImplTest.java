/*
 * Tests TeamProgressionDataImpl on its own: a round trip through NBT and the byte codec, the
 * counters for completions, pending requests ordered by age and their expiry, and the top level.
 */
package com.meldatra.nationprogression.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meldatra.nationprogression.challenge.base.ChallengeStatus;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

import org.junit.jupiter.api.Test;

class TeamProgressionDataImplTest {

    @Test
    void progressionSurvivesNbtAndBytes() {
        TeamProgressionDataImpl prog = new TeamProgressionDataImpl(UUID.randomUUID());
        // Completing the five initial challenges, setting the phase flag and the bonus leaves a
        // level-1 record with five current challenges; then one challenge is completed and one
        // made pending.
        prog.getCurrentChallenges().forEach(c -> prog.markChallengeCompleted(c.getChallengeId()));
        prog.setInitialPhaseCompleted(true);
        prog.setClaimBonus(5);
        prog.markChallengeCompleted("l1_millstone");
        prog.markChallengePending("l1_basin");

        // The tag is encoded to bytes and decoded again before fromNbt, as it would be when sent
        // over the network.
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        ByteBufCodecs.COMPOUND_TAG.encode(out, prog.toNbt());
        TeamProgressionDataImpl back = TeamProgressionDataImpl.fromNbt(
                ByteBufCodecs.COMPOUND_TAG.decode(new RegistryFriendlyByteBuf(out.toByteArray())));

        assertEquals(prog.getTeamId(), back.getTeamId());
        assertEquals(1, back.getLevel());
        // 6 is the five initial challenges plus l1_millstone, and only l1_millstone counts for
        // this level.
        assertEquals(6, back.getTotalChallengesCompleted());
        assertEquals(1, back.getChallengesCompletedThisLevel());
        assertEquals(5, back.getClaimBonus());
        assertEquals(ChallengeStatus.COMPLETED, back.getChallengeStatus("initial_trade"));
        assertEquals(ChallengeStatus.COMPLETED, back.getChallengeStatus("l1_millstone"));
        assertEquals(ChallengeStatus.PENDING, back.getChallengeStatus("l1_basin"));
        assertEquals(ChallengeStatus.AVAILABLE, back.getChallengeStatus("l1_waterwheel"));
        assertEquals(5, back.getCurrentChallenges().size());
        // l1_basin is the only pending challenge, so it is also the oldest.
        assertEquals("l1_basin", back.getOldestPendingChallengeId());
    }

    @Test
    void countersLevelsAndPendingFollowTheRules() throws InterruptedException {
        TeamProgressionDataImpl prog = new TeamProgressionDataImpl(UUID.randomUUID());
        prog.markChallengeCompleted("initial_explore");
        // Marking the same challenge twice counts it once.
        prog.markChallengeCompleted("initial_explore");
        assertEquals(1, prog.getTotalChallengesCompleted());

        prog.setInitialPhaseCompleted(true);
        prog.markChallengePending("l1_cogwheel");
        // The pause gives the two pending requests different times, so l1_cogwheel is reliably the
        // oldest.
        Thread.sleep(5);
        prog.markChallengePending("l1_basin");
        assertEquals("l1_cogwheel", prog.getOldestPendingChallengeId());
        prog.markChallengePending("l1_millstone");
        // Completing a pending challenge takes it out of the pending set, so expiry leaves it
        // COMPLETED.
        prog.markChallengeCompleted("l1_millstone");
        // With -1, every pending request expires and goes back to AVAILABLE, and no pending
        // challenge is left.
        prog.expirePending(-1);
        assertEquals(ChallengeStatus.AVAILABLE, prog.getChallengeStatus("l1_cogwheel"));
        assertEquals(ChallengeStatus.AVAILABLE, prog.getChallengeStatus("l1_basin"));
        assertEquals(ChallengeStatus.COMPLETED, prog.getChallengeStatus("l1_millstone"));
        assertEquals(null, prog.getOldestPendingChallengeId());

        TeamProgressionDataImpl top = new TeamProgressionDataImpl(UUID.randomUUID());
        top.setInitialPhaseCompleted(true);
        top.setLevel(50);
        top.loadLevelChallenges(50);
        // Completing all five challenges at level 50 keeps the level at 50 while the per-level
        // counter reaches 5.
        top.getCurrentChallenges().forEach(c -> top.markChallengeCompleted(c.getChallengeId()));
        assertEquals(50, top.getLevel());
        assertEquals(5, top.getChallengesCompletedThisLevel());
    }
}
