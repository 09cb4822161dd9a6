/*
 * List view over ListState that can also show or hide an empty state.
 */
package unnamed;

public interface ListLoadingView extends ListView2<ListState> {
    void hideEmptyState();

    void showEmptyState();
}
