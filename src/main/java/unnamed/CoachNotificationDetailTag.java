/*
 * Immutable value holding three non-null tag strings: one for a page load, and one each for
 * turning a toggle on and off. The constructor rejects a null argument through Kotlin's parameter
 * checks, and the getters return the stored strings. equals, hashCode and toString all cover the
 * three fields in the same order.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CoachNotificationDetailTag {
    @NotNull private final String pageLoadTag;
    @NotNull private final String activateToggleTag;
    @NotNull private final String deactivateToggleTag;

    public CoachNotificationDetailTag(@NotNull String pageLoadTag, @NotNull String activateToggleTag, @NotNull String deactivateToggleTag) {
        Intrinsics.checkNotNullParameter(pageLoadTag, "pageLoadTag");
        Intrinsics.checkNotNullParameter(activateToggleTag, "activateToggleTag");
        Intrinsics.checkNotNullParameter(deactivateToggleTag, "deactivateToggleTag");
        this.pageLoadTag = pageLoadTag;
        this.activateToggleTag = activateToggleTag;
        this.deactivateToggleTag = deactivateToggleTag;
    }

    @NotNull
   public final String getActivateToggleTag() {
        return this.activateToggleTag;
    }

    @NotNull
   public final String getDeactivateToggleTag() {
        return this.deactivateToggleTag;
    }

    @NotNull
   public final String getPageLoadTag() {
        return this.pageLoadTag;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CoachNotificationDetailTag)) {
            return false;
        } else {
            // Two tags are equal only when all three strings match. The checks stop at the first
            // field that differs, in the order page load, activate, deactivate.
            CoachNotificationDetailTag that = (CoachNotificationDetailTag)other;
            if (!Intrinsics.areEqual(this.pageLoadTag, that.pageLoadTag)) {
                return false;
            } else if (!Intrinsics.areEqual(this.activateToggleTag, that.activateToggleTag)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deactivateToggleTag, that.deactivateToggleTag)) {
                return false;
            } else {
               return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the three string hashes with the factor 31, so field order matters: hashes 1, 2
        // and 3 give (1*31 + 2)*31 + 3 = 1026.
        return ((this.pageLoadTag.hashCode() * 31 + this.activateToggleTag.hashCode()) * 31 + this.deactivateToggleTag.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "CoachNotificationDetailTag(pageLoadTag=" + this.pageLoadTag + ", activateToggleTag=" + this.activateToggleTag + ", deactivateToggleTag=" + this.deactivateToggleTag + ')';
    }
}
