/*
 * Lists the display and navigation callbacks a view implements: messages, dialogs, progress,
 * options, details, opening a URL and moving between screens. It carries no state and no default
 * behaviour.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentActionsView {
    void showMessage(@NotNull String message);

    /**
     * Only the title is required; the message and the button label may be passed as null.
     */
    void showDialog(
        @NotNull String title,
        @Nullable String message,
        @Nullable String buttonLabel
    );

    void hideProgress();

    void showConfirmation(
        @NotNull String title,
        @NotNull String message,
        @NotNull String action
    );

    void setLoading(boolean loading);

    void showEmptyState();

    void disconnect();

    void openUrl(@NotNull String url);

    void showOptions(int selectedIndex, @NotNull List<String> options);

    void showTitle(@NotNull String title);

    void showDetails(
        @NotNull String label,
        @NotNull String value
    );

    void navigateTo(@NotNull String destination);

    void goBack();

    void showRetry();
}
