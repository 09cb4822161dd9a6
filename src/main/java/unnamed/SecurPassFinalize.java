/*
 * Immutable record of a creation date, an activation date and an integer delay, with value-based
 * equals, hashCode and toString over all three fields. Only the activation date and the delay have
 * getters.
 */
package unnamed;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class SecurPassFinalize {
    @NotNull private final LocalDateTime creationDate;
    @NotNull private final LocalDateTime activationDate;
    private final int delay;

    /**
     * Both dates must be non-null, or the Kotlin checks throw. The delay is stored unchecked, so
     * zero or negative values are kept.
     */
    public SecurPassFinalize(@NotNull LocalDateTime creationDate, @NotNull LocalDateTime activationDate, int delay) {
        Intrinsics.checkNotNullParameter(creationDate, "creationDate");
        Intrinsics.checkNotNullParameter(activationDate, "activationDate");
        this.creationDate = creationDate;
        this.activationDate = activationDate;
        this.delay = delay;
    }

    @NotNull
    public final LocalDateTime getActivationDate() {
        return this.activationDate;
    }

    public final int getDelay() {
        return this.delay;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SecurPassFinalize)) {
            return false;
        } else {
            SecurPassFinalize that = (SecurPassFinalize)other;
            // Dates compare with LocalDateTime.equals, so two records match only when both
            // date-times and the delay are identical.
            if (!Intrinsics.areEqual(this.creationDate, that.creationDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.activationDate, that.activationDate)) {
                return false;
            } else {
                return this.delay == that.delay;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: date hashes 2 and 5 with delay 7 give (2*31 + 5)*31 + 7 = 2084.
        return (this.creationDate.hashCode() * 31 + this.activationDate.hashCode()) * 31 + this.delay;
    }

    @Override
    @NotNull
    public String toString() {
        return "SecurPassFinalize(creationDate=" + this.creationDate + ", activationDate=" + this.activationDate + ", delay=" + this.delay + ')';
    }
}
