/*
 * View contract for showing a toast message and hiding the keyboard.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NotificationView extends PresenterBase<ViewState2> {
    void showToast(@NotNull String message);

    void hideKeyboard();
}
