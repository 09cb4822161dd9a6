package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * View of a list loaded page by page.
 *
 * @param <P> the presenter of the screen
 */
public interface PaginationView<P> extends ListView2<P> {

    /** Shows these items in place of the previous ones; isFirstLoad is true for the first page shown. */
    void showItems(@NotNull List<? extends PageItem> items, boolean isFirstLoad);

    void showEmptyState();

    void showLoadError();
}
