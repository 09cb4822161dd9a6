/*
 * Tells whether a list of ToggleItem holds at least one enabled item, stopping at the first match.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ListUtilsKt {

    public static final boolean anyEnabled(@NotNull List<? extends ToggleItem> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        boolean found = false;
        // A List is always a Collection, so this guard reduces to a non-empty check; an empty list
        // returns false.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<? extends ToggleItem> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().isEnabled()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
}
