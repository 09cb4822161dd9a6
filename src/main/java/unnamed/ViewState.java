/*
 * Screen states: the singleton Idle, and Loaded, which checks that its snapshot is non-null but
 * keeps no reference to it. Subclasses reach the private constructor through the public marker
 * constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ViewState {
    private ViewState() {
    }

    public static final class Idle extends ViewState {
        @NotNull
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    public static final class Loaded extends ViewState {

        public Loaded(@NotNull TransferSnapshot snapshot) {
            super(null);
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        }
    }

    public ViewState(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
