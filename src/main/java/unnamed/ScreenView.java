package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View contract for a list screen with loading, selectable items, messages, steps and badge
 * counts.
 */
public interface ScreenView extends ListView2<ScreenState> {

    void showLoading();

    void showItems(@NotNull final List<? extends TextResource> items, final int selectedIndex);

    void showMessage(@Nullable final ScreenMessage message);

    void finish();

    void showStep(final int step);

    void showIndexes(@NotNull final List<Integer> badgeCounts);

    void setEnabled(final boolean isEnabled);
}
