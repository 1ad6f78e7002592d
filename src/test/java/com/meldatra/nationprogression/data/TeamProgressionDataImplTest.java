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
        prog.getCurrentChallenges().forEach(c -> prog.markChallengeCompleted(c.getChallengeId()));
        prog.setInitialPhaseCompleted(true);
        prog.setClaimBonus(5);
        prog.markChallengeCompleted("l1_millstone");
        prog.markChallengePending("l1_basin");

        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        ByteBufCodecs.COMPOUND_TAG.encode(out, prog.toNbt());
        TeamProgressionDataImpl back = TeamProgressionDataImpl.fromNbt(
                ByteBufCodecs.COMPOUND_TAG.decode(new RegistryFriendlyByteBuf(out.toByteArray())));

        assertEquals(prog.getTeamId(), back.getTeamId());
        assertEquals(1, back.getLevel());
        assertEquals(6, back.getTotalChallengesCompleted());
        assertEquals(1, back.getChallengesCompletedThisLevel());
        assertEquals(5, back.getClaimBonus());
        assertEquals(ChallengeStatus.COMPLETED, back.getChallengeStatus("initial_trade"));
        assertEquals(ChallengeStatus.COMPLETED, back.getChallengeStatus("l1_millstone"));
        assertEquals(ChallengeStatus.PENDING, back.getChallengeStatus("l1_basin"));
        assertEquals(ChallengeStatus.AVAILABLE, back.getChallengeStatus("l1_waterwheel"));
        assertEquals(5, back.getCurrentChallenges().size());
    }
}
