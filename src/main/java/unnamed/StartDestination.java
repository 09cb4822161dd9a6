/*
 * Navigation step that carries the single non-null Destination where navigation starts; the
 * constructor rejects null with an exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class StartDestination implements NavigationStep {
    public StartDestination(@NotNull Destination start) {
        Intrinsics.checkNotNullParameter(start, "start");
        this.start = start;
    }

    @NotNull
    public final Destination getStart() {
        return start;
    }

    @NotNull
    private final Destination start;
}
