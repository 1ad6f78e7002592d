/*
 * Tracks one team's challenge progression: a progress object per challenge id, the ids that make
 * up the current level, and the times at which challenges became pending. A new instance starts at
 * level 0 with progress only for the registry's initial challenges. setInitialPhaseCompleted(true)
 * moves it to level 1 and loads that level. From then on, markChallengeCompleted counts
 * completions and calls levelUp once the per-level quota is met. markChallengePending and
 * expirePending move challenges between AVAILABLE and PENDING by timestamp, and toNbt/fromNbt
 * write and rebuild all of this state.
 */
package com.meldatra.nationprogression.data;

import com.meldatra.nationprogression.api.ITeamProgressionData;
import com.meldatra.nationprogression.challenge.ChallengeProgress;
import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.base.ChallengeStatus;
import com.meldatra.nationprogression.config.NationProgressionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * Progression state for one team: an initial phase, then levels from 1 up to the configured maximum
 * (at most 50), the configured number of completions per level. The whole state goes to and from
 * NBT through toNbt and fromNbt.
 */
public class TeamProgressionDataImpl implements ITeamProgressionData {

    private final UUID teamId;
    /**
     * 0 while in the initial phase; set to 1 when that phase completes, then raised by one in each
     * levelUp.
     */
    private int level;
    private int totalChallengesCompleted;
    /**
     * Reset to 0 on each level-up and when the initial phase completes; compared with
     * CHALLENGES_PER_LEVEL in markChallengeCompleted.
     */
    private int challengesCompletedThisLevel;
    /**
     * Grows by the new level's bonus in levelUp; callers can also overwrite it through
     * setClaimBonus.
     */
    private int claimBonus;
    private boolean initialPhaseCompleted;

    /**
     * Holds progress for every challenge ever loaded, both initial challenges and those of each
     * level reached. Nothing here removes entries, so earlier levels' results persist, and the
     * LinkedHashMap makes toNbt write them in load order.
     */
    private final Map<String, ChallengeProgress> challenges;
    /**
     * Challenge id to the System.currentTimeMillis() value at which it became PENDING; cleared on
     * completion or expiry.
     */
    private final Map<String, Long> pendingTimestamps;
    /**
     * Ids of the current level in registry order; getCurrentChallenges reads these only once the
     * initial phase is done.
     */
    private final List<String> currentLevelChallenges;

    public TeamProgressionDataImpl(UUID teamId) {
        this.teamId = teamId;
        this.level = 0;
        this.totalChallengesCompleted = 0;
        this.challengesCompletedThisLevel = 0;
        this.claimBonus = 0;
        this.initialPhaseCompleted = false;
        this.challenges = new LinkedHashMap<>();
        this.pendingTimestamps = new HashMap<>();
        this.currentLevelChallenges = new ArrayList<>();
        loadInitialChallenges();
    }

    /**
     * Copy-constructor: creates a new team data inheriting the progression
     * (level, bonus, completed challenges) of a previous team.
     */
    public TeamProgressionDataImpl(UUID teamId, TeamProgressionDataImpl source) {
        this.teamId = teamId;
        this.level = source.level;
        this.totalChallengesCompleted = source.totalChallengesCompleted;
        this.challengesCompletedThisLevel = source.challengesCompletedThisLevel;
        this.claimBonus = source.claimBonus;
        this.initialPhaseCompleted = source.initialPhaseCompleted;
        // Only the containers are new: both instances hold the same ChallengeProgress objects, so
        // a status change through one is visible through the other.
        this.challenges = new LinkedHashMap<>(source.challenges);
        this.pendingTimestamps = new HashMap<>(source.pendingTimestamps);
        this.currentLevelChallenges = new ArrayList<>(source.currentLevelChallenges);
    }

    private void loadInitialChallenges() {
        ChallengeRegistry.getInitialChallenges().forEach(challenge -> {
            ChallengeProgress progress = challenge.createProgress();
            // put replaces any existing entry with the same id by a fresh progress object.
            challenges.put(challenge.getId(), progress);
        });
    }

    // Load challenges dynamically for current level
    public void loadLevelChallenges(int level) {
        // The list is rebuilt for the requested level only, while existing progress entries are
        // kept, so reloading a level does not reset its completed challenges.
        currentLevelChallenges.clear();
        ChallengeRegistry.getChallengesForLevel(level).forEach(challenge -> {
            if (!challenges.containsKey(challenge.getId())) {
                ChallengeProgress progress = challenge.createProgress();
                challenges.put(challenge.getId(), progress);
            }
            currentLevelChallenges.add(challenge.getId());
        });
    }

    // ===== Getters =====

    @Override
    public UUID getTeamId() {
        return teamId;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getTotalChallengesCompleted() {
        return totalChallengesCompleted;
    }

    @Override
    public int getChallengesCompletedThisLevel() {
        return challengesCompletedThisLevel;
    }

    @Override
    public int getClaimBonus() {
        return claimBonus;
    }

    public void setClaimBonus(int claimBonus) {
        this.claimBonus = claimBonus;
    }

    @Override
    public boolean isInitialPhaseCompleted() {
        return initialPhaseCompleted;
    }

    /**
     * Checks if ALL initial challenges are completed
     */
    public boolean areAllInitialChallengesCompleted() {
        // Once the flag is set, this returns true without looking at progress.
        if (initialPhaseCompleted)
            return true;
        // Initial challenges without a progress entry are skipped, and allMatch on an empty stream
        // is true, so a record with no initial entries counts as finished.
        return ChallengeRegistry.getInitialChallenges().stream()
                .map(c -> challenges.get(c.getId()))
                .filter(Objects::nonNull)
                .allMatch(ChallengeProgress::isCompleted);
    }

    public void setInitialPhaseCompleted(boolean completed) {
        this.initialPhaseCompleted = completed;
        // Setting true always resets to level 1 with a zero per-level count, whatever the level
        // was; setting false only clears the flag.
        if (completed) {
            this.level = 1;
            this.challengesCompletedThisLevel = 0;
            loadLevelChallenges(1);
        }
    }

    // ===== Challenge Management =====

    @Override
    public List<ChallengeProgress> getCurrentChallenges() {
        // Before level 1 the list comes from the registry's initial challenges, not from
        // currentLevelChallenges; in both branches ids without progress are dropped and the result
        // is unmodifiable.
        if (!initialPhaseCompleted) {
            return ChallengeRegistry.getInitialChallenges().stream()
                    .map(c -> challenges.get(c.getId()))
                    .filter(Objects::nonNull)
                    .toList();
        }
        return currentLevelChallenges.stream()
                .map(challenges::get)
                .filter(Objects::nonNull)
                .toList();
    }

    @Override
    public ChallengeStatus getChallengeStatus(String challengeId) {
        ChallengeProgress p = challenges.get(challengeId);
        // Unknown ids report LOCKED rather than null.
        return p != null ? p.getStatus() : ChallengeStatus.LOCKED;
    }

    @Override
    public void markChallengeCompleted(String challengeId) {
        ChallengeProgress p = challenges.get(challengeId);
        // Returning early for unknown or already completed ids keeps both counters from counting a
        // challenge twice.
        if (p == null || p.getStatus() == ChallengeStatus.COMPLETED)
            return;

        p.setStatus(ChallengeStatus.COMPLETED);
        // Dropping the timer keeps expirePending from later handling this challenge.
        pendingTimestamps.remove(challengeId);
        totalChallengesCompleted++;
        challengesCompletedThisLevel++;

        // Check for level-up (only if not in initial phase and under max level)
        if (level >= 1 && challengesCompletedThisLevel >= NationProgressionConfig.CHALLENGES_PER_LEVEL.get()
                && level < Math.min(NationProgressionConfig.MAX_LEVEL.get(), ChallengeRegistry.getMaxLevel())) {
            levelUp();
        }
    }

    @Override
    public void markChallengePending(String challengeId) {
        ChallengeProgress p = challenges.get(challengeId);
        // Only AVAILABLE challenges become PENDING, so a repeated call while pending keeps the
        // first timestamp.
        if (p != null && p.getStatus() == ChallengeStatus.AVAILABLE) {
            p.setStatus(ChallengeStatus.PENDING);
            pendingTimestamps.put(challengeId, System.currentTimeMillis());
        }
    }

    public void expirePending(long expiryMillis) {
        long now = System.currentTimeMillis();
        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        var it = pendingTimestamps.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            // The comparison is strict: with a 120000 ms expiry, a challenge pending at time t is
            // still pending at t+120000 and reverts at t+120001.
            if (now - entry.getValue() > expiryMillis) {
                ChallengeProgress p = challenges.get(entry.getKey());
                if (p != null && p.getStatus() == ChallengeStatus.PENDING) {
                    p.setStatus(ChallengeStatus.AVAILABLE);
                }
                // The timer is dropped even when the status is no longer PENDING, so stale entries
                // do not linger.
                it.remove();
            }
        }
    }

    /**
     * Finds the ID of the pending challenge that has been waiting the longest.
     */
    public String getOldestPendingChallengeId() {
        // The smallest timestamp is the oldest; ties resolve in HashMap order, and null means
        // nothing is pending.
        return pendingTimestamps.entrySet().stream()
                .min(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    private void levelUp() {
        // The level is raised before the lookup, so leaving level 2 adds level 3's claimBonus.
        this.level++;
        this.challengesCompletedThisLevel = 0;
        this.claimBonus += ChallengeRegistry.getLevelDefinition(level).claimBonus();
        if (level <= ChallengeRegistry.getMaxLevel()) {
            loadLevelChallenges(level);
        }
    }

    // ===== NBT Serialization =====

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("teamId", teamId);
        tag.putInt("level", level);
        tag.putInt("totalCompleted", totalChallengesCompleted);
        tag.putInt("levelCompleted", challengesCompletedThisLevel);
        tag.putInt("claimBonus", claimBonus);
        tag.putBoolean("initialPhase", initialPhaseCompleted);

        ListTag challengesList = new ListTag();
        // Each progress object writes itself; fromNbt re-keys them by getChallengeId.
        challenges.values().forEach(p -> challengesList.add(p.serialize()));
        tag.put("challenges", challengesList);

        ListTag currentList = new ListTag();
        currentLevelChallenges.forEach(id -> {
            CompoundTag idTag = new CompoundTag();
            idTag.putString("id", id);
            currentList.add(idTag);
        });
        tag.put("currentLevel", currentList);

        // Pending timers are written too, so a reloaded PENDING challenge can still be validated
        // and expire.
        ListTag pendingList = new ListTag();
        pendingTimestamps.forEach((id, time) -> {
            CompoundTag pendingTag = new CompoundTag();
            pendingTag.putString("id", id);
            pendingTag.putLong("time", time);
            pendingList.add(pendingTag);
        });
        tag.put("pending", pendingList);

        return tag;
    }

    public static TeamProgressionDataImpl fromNbt(CompoundTag tag) {
        // The constructor loads initial challenges, but both collections are cleared below, so
        // only saved progress survives and initial challenges missing from the tag are not
        // re-added.
        TeamProgressionDataImpl data = new TeamProgressionDataImpl(tag.getUUID("teamId"));
        data.level = tag.getInt("level");
        data.totalChallengesCompleted = tag.getInt("totalCompleted");
        data.challengesCompletedThisLevel = tag.getInt("levelCompleted");
        data.claimBonus = tag.getInt("claimBonus");
        data.initialPhaseCompleted = tag.getBoolean("initialPhase");

        data.challenges.clear();
        data.currentLevelChallenges.clear();

        // getList returns an empty list when the key is absent or holds another type, so older
        // tags without a section load with that section empty.
        ListTag challengesList = tag.getList("challenges", Tag.TAG_COMPOUND);
        for (int i = 0; i < challengesList.size(); i++) {
            ChallengeProgress p = ChallengeProgress.deserialize(challengesList.getCompound(i));
            data.challenges.put(p.getChallengeId(), p);
        }

        ListTag currentList = tag.getList("currentLevel", Tag.TAG_COMPOUND);
        for (int i = 0; i < currentList.size(); i++) {
            data.currentLevelChallenges.add(currentList.getCompound(i).getString("id"));
        }

        ListTag pendingList = tag.getList("pending", Tag.TAG_COMPOUND);
        for (int i = 0; i < pendingList.size(); i++) {
            CompoundTag pendingTag = pendingList.getCompound(i);
            // Times are absolute wall-clock values, so time spent while the server is offline
            // counts toward expiry after a reload.
            data.pendingTimestamps.put(pendingTag.getString("id"), pendingTag.getLong("time"));
        }

        return data;
    }
}
