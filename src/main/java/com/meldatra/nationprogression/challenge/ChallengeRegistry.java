/*
 * Holds every challenge definition in static collections, built from InitialChallengesProvider and
 * LevelChallengesProvider and filled in full by a static initializer. The initial list and the
 * per-level lists are cached, and each newly built challenge is also added to the id map so get
 * can find it. Level definitions and the level cap come straight from LevelProgressionTable.
 */
package com.meldatra.nationprogression.challenge;

import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.initial.InitialChallengesProvider;
import com.meldatra.nationprogression.challenge.level.LevelChallengesProvider;
import com.meldatra.nationprogression.challenge.level.LevelDefinition;
import com.meldatra.nationprogression.challenge.level.LevelProgressionTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Central registry for all challenges.
 */
public class ChallengeRegistry {

    /**
     * Insertion-ordered: after init, the initial challenges come first, followed by levels 1 to
     * MAX_LEVEL in turn.
     */
    private static final Map<String, AbstractChallenge> ALL_CHALLENGES = new LinkedHashMap<>();
    private static final List<AbstractChallenge> INITIAL_CHALLENGES = new ArrayList<>();
    private static final Map<Integer, List<AbstractChallenge>> LEVEL_CHALLENGES = new HashMap<>();

    // Filled on first use on either side, so a client with no server start behind it (the nation
    // screen) finds every challenge too.
    static {
        // Must stay below the three field declarations, because static initializers run in text
        // order and init would otherwise touch null maps.
        init();
    }

    public static void register(String id, AbstractChallenge challenge) {
        // Replaces any challenge already stored under the id, unlike the providers' putIfAbsent,
        // which keeps the first one.
        ALL_CHALLENGES.put(id, challenge);
    }

    public static AbstractChallenge get(String id) {
        return ALL_CHALLENGES.get(id);
    }

    public static List<AbstractChallenge> getInitialChallenges() {
        if (INITIAL_CHALLENGES.isEmpty()) {
            INITIAL_CHALLENGES.addAll(InitialChallengesProvider.create());
            INITIAL_CHALLENGES.forEach(c -> ALL_CHALLENGES.putIfAbsent(c.getId(), c));
        }
        return Collections.unmodifiableList(INITIAL_CHALLENGES);
    }

    public static List<AbstractChallenge> getChallengesForLevel(int level) {
        // computeIfAbsent builds each level's list once and returns the cached list on later
        // calls.
        return LEVEL_CHALLENGES.computeIfAbsent(level, l -> {
            List<AbstractChallenge> challenges = LevelChallengesProvider.create(l);
            challenges.forEach(c -> ALL_CHALLENGES.putIfAbsent(c.getId(), c));
            return challenges;
        });
    }

    public static LevelDefinition getLevelDefinition(int level) {
        return LevelProgressionTable.get(level);
    }

    public static int getMaxLevel() {
        return LevelProgressionTable.MAX_LEVEL;
    }

    public static void init() {
        getInitialChallenges();
        for (int i = 1; i <= LevelProgressionTable.MAX_LEVEL; i++) {
            getChallengesForLevel(i);
        }
    }
}
