/*
 * Base class holding a challenge's id, translation key, type and optional validator. Subclasses
 * need add nothing, so the providers create anonymous subclasses, and validate delegates to the
 * validator when one is present.
 */
package com.meldatra.nationprogression.challenge.base;

import com.meldatra.nationprogression.challenge.ChallengeProgress;
import com.meldatra.nationprogression.challenge.validator.ChallengeValidator;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Immutable base for all challenge definitions.
 */
public abstract class AbstractChallenge {

    private final String id;
    private final String translationKey;
    private final ChallengeType type;
    /**
     * May be null; getValidator wraps it in an Optional, and validate treats null as an automatic
     * pass.
     */
    private final ChallengeValidator validator;

    protected AbstractChallenge(String id, String translationKey, ChallengeType type, ChallengeValidator validator) {
        this.id = id;
        this.translationKey = translationKey;
        this.type = type;
        this.validator = validator;
    }

    public String getId() {
        return id;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public ChallengeType getType() {
        return type;
    }

    public Component getDisplayName() {
        return Component.translatable(translationKey);
    }

    public Optional<ChallengeValidator> getValidator() {
        return Optional.ofNullable(validator);
    }

    /**
     * Fresh progress always starts as AVAILABLE, never LOCKED.
     */
    public ChallengeProgress createProgress() {
        return new ChallengeProgress(id, ChallengeStatus.AVAILABLE);
    }

    /**
     * With no validator the result is ValidationResult.valid(), so such a challenge passes for any
     * player.
     */
    public ChallengeValidator.ValidationResult validate(ServerPlayer player) {
        if (validator != null) {
            return validator.validate(player);
        }
        return ChallengeValidator.ValidationResult.valid();
    }
}
