/*
 * Holds three int values for a notification's title, description and fallback description as an
 * immutable value object whose equality, hash and text form cover all three fields.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoachNotificationTextLabel {
    private final int defaultDescription;

    private final int description;

    private final int title;

    /**
     * Arguments come in title, description, defaultDescription order, which differs from the field
     * declaration order, so positional callers must follow this signature.
     */
    public CoachNotificationTextLabel(int title, int description, int defaultDescription) {
        this.title = title;
        this.description = description;
        this.defaultDescription = defaultDescription;
    }

    public final int getDefaultDescription() {
        return this.defaultDescription;
    }

    public final int getDescription() {
        return this.description;
    }

    public final int getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoachNotificationTextLabel)) {
            return false;
        }
        CoachNotificationTextLabel coachNotificationTextLabel = (CoachNotificationTextLabel) obj;
        if (this.title != coachNotificationTextLabel.title) {
            return false;
        }
        if (this.description != coachNotificationTextLabel.description) {
            return false;
        }
        if (this.defaultDescription != coachNotificationTextLabel.defaultDescription) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in title, description, defaultDescription order;
        // e.g. 1, 2, 3 gives (1*31+2)*31+3 = 1026, and large values wrap around on int overflow.
        return (((this.title * 31) + this.description) * 31) + this.defaultDescription;
    }

    @Override
    @NotNull
    public String toString() {
        return "CoachNotificationTextLabel(title=" + this.title + ", description=" + this.description + ", defaultDescription=" + this.defaultDescription + ")";
    }
}
