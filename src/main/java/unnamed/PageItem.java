package unnamed;

/**
 * An item of a list loaded page by page (a header, a row, a footer), as
 * {@link fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter} builds it.
 */
public interface PageItem {
}
