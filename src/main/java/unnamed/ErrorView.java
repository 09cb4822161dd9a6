package unnamed;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A screen that shows an error: its title and message (the generic ones when null) and a retry action. */
public interface ErrorView {

    void showError(@Nullable TextResource title, @Nullable TextResource message, @Nullable Function0<Unit> retry);

    /** Kotlin's default-argument form for Java callers. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 1, 2 and 4 of mask leave title, message and retry at their default, null. */
        public static void showError(ErrorView view, @Nullable TextResource title, @Nullable TextResource message,
                                     @Nullable Function0<Unit> retry, int mask, @Nullable Object marker) {
            view.showError((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : retry);
        }
    }
}
