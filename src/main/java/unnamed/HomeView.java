/*
 * Contract for the view driven by a HomePresenter through ListView2, with operations for items, a
 * header, empty, error and retry states, selection changes and navigation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HomeView extends ListView2<HomePresenter> {
    void showEmpty();

    void hideEmpty();

    void showError();

    void showItem(@NotNull HomeItem item);

    void navigateToDetail();

    void refresh();

    void showRetry();

    void onBack();

    void updateSelection(boolean enabled, @NotNull HomeItem item);

    void setItems(@NotNull HomeItems items);

    void clearItems();

    void showHeader(@NotNull HomeHeader header);

    void dismiss();
}
