package com.meldatra.nationprogression.challenge.validator;

import net.minecraft.server.level.ServerPlayer;

/**
 * Checks whether a player meets a challenge's condition.
 */
@FunctionalInterface
public interface ChallengeValidator {

    ValidationResult validate(ServerPlayer player);

    /**
     * Outcome of a check; message is empty on success.
     */
    record ValidationResult(boolean success, String message) {

        public static ValidationResult valid() {
            return new ValidationResult(true, "");
        }

        public static ValidationResult failure(String message) {
            return new ValidationResult(false, message);
        }
    }
}
