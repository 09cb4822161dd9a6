/*
 * Mutable state for one notification channel, identified by a code string and a
 * NotificationDetail. It carries an active flag that setActive can flip and a fixed editable flag.
 * All four fields feed equals, hashCode and toString, so toggling active changes how collections
 * see the instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannelState extends ChannelState {

    @NotNull
    private final String notificationCode;

    @NotNull
    private final NotificationDetail detail;
    private boolean active;
    private final boolean editable;

    public NotificationChannelState(@NotNull String notificationCode, @NotNull NotificationDetail detail, boolean active, boolean editable) {
        super(null);
        Intrinsics.checkNotNullParameter(notificationCode, "notificationCode");
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.notificationCode = notificationCode;
        this.detail = detail;
        this.active = active;
        this.editable = editable;
    }

    @NotNull
    public final NotificationDetail getDetail() {
        return this.detail;
    }

    @NotNull
    public final String getNotificationCode() {
        return this.notificationCode;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isEditable() {
        return this.editable;
    }

    /**
     * Changes active whatever editable holds. Because active feeds hashCode, changing it on an
     * instance already stored in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationChannelState)) {
            return false;
        }
        NotificationChannelState notificationChannelState = (NotificationChannelState) other;
        if (!Intrinsics.areEqual(this.notificationCode, notificationChannelState.notificationCode)) {
            return false;
        }
        // detail is compared by reference, not equals, so two distinct detail objects make the
        // states unequal.
        if (this.detail != notificationChannelState.detail) {
            return false;
        }
        if (this.active != notificationChannelState.active) {
            return false;
        }
        if (this.editable != notificationChannelState.editable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.notificationCode.hashCode();
        int result2 = result * 31;
        int active2 = this.active ? 1 : 0;
        // Folds the fields in declaration order with multiplier 31: ((codeHash*31 + detailHash)*31
        // + active)*31 + editable. For codeHash 1, detailHash 0, active true and editable false,
        // that is ((31+0)*31+1)*31 = 29822.
        int result3 = (((result2 + this.detail.hashCode()) * 31) + active2) * 31;
        int editable2 = this.editable ? 1 : 0;
        return result3 + editable2;
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label is NotificationChannel rather than the class name.
        return "NotificationChannel(notificationCode=" + this.notificationCode + ", detail=" + this.detail + ", isActive=" + this.active + ", isEditable=" + this.editable + ")";
    }
}
