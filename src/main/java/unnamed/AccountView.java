/*
 * View contract, typed on AccountPresenter, that lets the account presenter show toasts and
 * dialogs, stop loading, and refresh.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountView extends ListView2<AccountPresenter> {
    void showToast(@NotNull String message);

    /**
     * Either the title or the description may be null.
     */
    void showDialog(@Nullable String title, @Nullable String description);

    void hideLoading();

    void refresh();

}
