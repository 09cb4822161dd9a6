/*
 * Describes each step of the PIN screens as a title resource plus six flags telling which parts
 * are visible; the enum only stores these values and exposes them through getters. Only CREATION
 * and MODIFICATION_NEW show the mention, and only LOGIN_VALIDATION shows fallback and description.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public enum PinFlowStep {
    /**
     * Arguments follow the constructor order (title, forgetPin, loader, mention, fallback,
     * description, biometric), which differs from the field order.
     */
    CREATION(StringResources.pinCreationTitle, false, false, true, false, false, false),
    CREATION_CONFIRMATION(StringResources.pinConfirmationTitle, false, true, false, false, false, false),
    MODIFICATION_VERIFY(StringResources.pinVerifyTitle, false, true, false, false, false, false),
    MODIFICATION_NEW(StringResources.pinCreationTitle, false, false, true, false, false, false),
    MODIFICATION_CONFIRM(StringResources.pinConfirmationTitle, false, true, false, false, false, false),
    ACTIVATE_BIOMETRIC(StringResources.biometricActivationTitle, true, true, false, false, false, false),
    /**
     * VALIDATION shares its title with LOGIN_VALIDATION but shows forget-PIN instead of fallback
     * and description; both show loader and biometric.
     */
    VALIDATION(StringResources.pinValidationTitle, true, true, false, false, false, true),
    LOGIN_VALIDATION(StringResources.pinValidationTitle, false, true, false, true, true, true);

    /**
     * Nullable, although every constant passes a title.
     */
    @Nullable
    private final Integer title;
    private final boolean loaderVisible;
    private final boolean mentionVisible;
    private final boolean forgetPinVisible;
    private final boolean fallbackVisible;
    private final boolean descriptionVisible;
    private final boolean biometricVisible;

    PinFlowStep(Integer title,
                boolean forgetPinVisible,
                boolean loaderVisible,
                boolean mentionVisible,
                boolean fallbackVisible,
                boolean descriptionVisible,
                boolean biometricVisible) {
        this.title = title;
        this.forgetPinVisible = forgetPinVisible;
        this.loaderVisible = loaderVisible;
        this.mentionVisible = mentionVisible;
        this.fallbackVisible = fallbackVisible;
        this.descriptionVisible = descriptionVisible;
        this.biometricVisible = biometricVisible;
    }

    @Nullable
    public final Integer getTitle() {
        return title;
    }

    public final boolean isForgetPinVisible() {
        return forgetPinVisible;
    }

    public final boolean isLoaderVisible() {
        return loaderVisible;
    }

    public final boolean isMentionVisible() {
        return mentionVisible;
    }

    public final boolean isFallbackVisible() {
        return fallbackVisible;
    }

    public boolean isDescriptionVisible() {
        return descriptionVisible;
    }

    public boolean isBiometricVisible() {
        return biometricVisible;
    }
}
