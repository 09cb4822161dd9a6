/*
 * Finds the notification whose code equals the given code in a list that can hold one level of
 * nested children. A match at the top level is returned at once; otherwise every parent's children
 * are searched, and null comes back when nothing matches, including for an empty list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationLookupKt {

    // Looks the code up among the notifications first, then among their children
    @Nullable
    public static final NotificationItem findNotification(@NotNull String code, @NotNull List<NotificationItem> notifications) {
        NotificationItem found;
        NotificationItem item;
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(notifications, "notifications");
        Iterator<NotificationItem> it = notifications.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            NotificationItem element = it.next();
            if (Intrinsics.areEqual(element.getCode(), code)) {
                found = element;
                break;
            }
        }

        // Grandchildren are never searched, only the direct children of each top-level item.
        if (found == null) {
            Iterator<NotificationItem> it2 = notifications.iterator();
            while (it2.hasNext()) {
                NotificationItem parent = it2.next();
                Iterator<NotificationItem> iterator = parent.getChildren().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    NotificationItem element2 = iterator.next();
                    if (Intrinsics.areEqual(element2.getCode(), code)) {
                        item = element2;
                        break;
                    }
                }
                // The outer loop does not stop on a match, so a later parent's match replaces an
                // earlier one: if parents A and B both have a child with code x, B's child is
                // returned.
                NotificationItem child = item;
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }
}
