/*
 * View contract a presenter drives on this screen. It shows loading, a list of text items with one
 * selected index, a step, badge counts, amounts, messages and errors, and it finishes the screen.
 * List behaviour with ViewListener callbacks and error display come from its parent interfaces.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScreenView extends ListView2<ViewListener>, ErrorDisplayView {

    void showLoading();

    void showItems(@NotNull final List<? extends TextResource> items, final int selectedIndex);

    void showMessage(@Nullable final AccountSummary message);

    void finish();

    void showStep(final int step);

    void showIndexes(@NotNull final List<Integer> badgeCounts);

    void setEnabled(final boolean isEnabled);

    /** The amounts the customer may withdraw. */
    void showAmounts(@NotNull final List<Integer> amounts);

    /** The error, with its text. */
    void showError(@NotNull final Throwable error, @Nullable final TextResource title,
                   @Nullable final Function1<? super GenericErrorDialog, Unit> action, @NotNull final TextResource message);
}
