/*
 * Immutable value holding a notification amount and frequency, with Kotlin data-class style
 * equality, hashing, copy and defaults. The synthetic constructor applies the defaults 100 and
 * NotificationFrequency.ONCE for each set mask bit. copyDefaults instead fills masked parameters
 * from an existing instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CoachNotificationSettings {

    private final int amount;

    @NotNull
    private final NotificationFrequency frequency;

    public CoachNotificationSettings(int amount, @NotNull NotificationFrequency frequency) {
        Intrinsics.checkNotNullParameter(frequency, "frequency");
        this.amount = amount;
        this.frequency = frequency;
    }

    public final int getAmount() {
        return amount;
    }

    @NotNull
    public final NotificationFrequency getFrequency() {
        return frequency;
    }

    public CoachNotificationSettings() {
        // Mask 3 sets both bits. The result has amount 100 and frequency ONCE; the passed 0 and
        // null are ignored.
        this(0, null, 3, null);
    }

    /**
     * Bit 1 keeps the source amount and bit 2 keeps the source frequency. For example, mask 2 with
     * amount 5 gives a copy with amount 5 and the source's frequency. The last parameter is not
     * read.
     */
    public static CoachNotificationSettings copyDefaults(CoachNotificationSettings coachNotificationSettings, int amount, NotificationFrequency frequency, int mask, Object obj) {
        if ((mask & 1) != 0) {
            amount = coachNotificationSettings.amount;
        }
        if ((mask & 2) != 0) {
            frequency = coachNotificationSettings.frequency;
        }
        return coachNotificationSettings.copy(amount, frequency);
    }

    @NotNull
    public final CoachNotificationSettings copy(int amount, @NotNull NotificationFrequency frequency) {
        Intrinsics.checkNotNullParameter(frequency, "frequency");
        return new CoachNotificationSettings(amount, frequency);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoachNotificationSettings)) {
            return false;
        }
        CoachNotificationSettings coachNotificationSettings = (CoachNotificationSettings) other;
        if (this.amount != coachNotificationSettings.amount) {
            return false;
        }
        // Frequencies are compared with ==, by identity.
        return this.frequency == coachNotificationSettings.frequency;
    }

    @Override
    public int hashCode() {
        // For example, amount 2 gives 62 plus the frequency's hash.
        return (this.amount * 31) + this.frequency.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "CoachNotificationsCardsOutstandingSettings(amount=" + this.amount + ", frequency=" + this.frequency + ")";
    }

    public CoachNotificationSettings(int amount, NotificationFrequency frequency, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces amount with 100 and bit 2 replaces frequency with ONCE. For example, mask
        // 1 with ONCE passed keeps ONCE and sets amount to 100.
        this((mask & 1) != 0 ? 100 : amount, (mask & 2) != 0 ? NotificationFrequency.ONCE : frequency);
    }
}
