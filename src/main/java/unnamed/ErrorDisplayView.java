package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A screen that shows an error: its message, the action of its button and the button's label. */
public interface ErrorDisplayView {

    void displayThrowableError(@NotNull Throwable throwable, @Nullable TextResource message,
                               @Nullable Function1<? super GenericErrorDialog, Unit> actionListener,
                               @Nullable TextResource actionButtonLabel);

    /** Default-argument calls: mask bits 2, 4 and 8 leave the message, action and label out. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void displayThrowableError(@NotNull ErrorDisplayView view, @NotNull Throwable throwable,
                                                 @Nullable TextResource message, @Nullable Function1 actionListener,
                                                 @Nullable TextResource actionButtonLabel, int mask, @Nullable Object marker) {
            view.displayThrowableError(throwable, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : actionListener,
                    (mask & 8) != 0 ? null : actionButtonLabel);
        }
    }
}
