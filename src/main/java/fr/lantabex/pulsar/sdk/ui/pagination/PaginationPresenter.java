/*
 * Base presenter for paged lists. loadNext asks the subclass's load condition whether another page
 * is due, advances pageIndex and fetches the page through loadPage, which subscribes to the Single
 * from createPageSource. On success, createPageItems converts the page's items, buildHeaders and
 * buildFooters wrap them, the result is stored as items and pushed to the view with the first-load
 * flag, and the flag is then cleared. A null conversion or an error shows a load error, and an
 * empty conversion shows the empty state; both roll pageIndex back. itemCount, pageIndex,
 * lastMetadata and isFirstLoad carry state between these calls, and reset returns the counters so
 * the next shown page counts as the first.
 */
package fr.lantabex.pulsar.sdk.ui.pagination;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BasePresenter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KFunction;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PageItem;
import kotlin.Pair;
import unnamed.PaginationView;
import unnamed.Scheduler;
import io.reactivex.Single;
import kotlin.Unit;

public abstract class PaginationPresenter<V extends PaginationView<?>, T, M> extends BasePresenter<V> {

    /**
     * Holds shouldLoadNextPageByCount, a ready-made load condition based on a total count.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Number of items loaded over the pages shown so far, passed to the load condition as the
     * loaded count; 0 after reset.
     */
    private int itemCount;
    /**
     * Fed only to the load condition; the presenter never slices data with it.
     */
    private final int pageSize;

    /**
     * Metadata of the last page that produced rows. It stays null until then and is passed to the
     * load condition, so conditions must accept null; reset does not clear it.
     */
    @Nullable
    private M lastMetadata;
    /**
     * The list the view shows: headers, converted items and footers of the latest successful page
     * only, replaced rather than appended on each load.
     */
    @NotNull
    private List<? extends PageItem> items = CollectionsKt.emptyList();

    @NotNull
    public List<PageItem> buildFooters(@NotNull List<? extends T> items, @NotNull M metadata) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        return CollectionsKt.emptyList();
    }

    private int pageCount;

    /**
     * Zero-based index of the page being or last loaded. loadNext increments it before fetching,
     * and a failed or empty result rolls it back.
     */
    private int pageIndex;

    /**
     * Set by loadNext just before loadPage and consumed at the start of loadPage, telling it
     * whether pageIndex was advanced for this request.
     */
    private boolean loadingNext;

    /**
     * True until the first successful page is shown; it is passed to showItems and set to true
     * again by reset.
     */
    private boolean isFirstLoad;

    public PaginationPresenter(@NotNull Scheduler scheduler, int pageSize) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        this.pageSize = pageSize;
        isFirstLoad = true;
    }

    public final void loadNext() {
        // Example with shouldLoadNextPageByCount as the condition: total 45, 20 loaded, pageSize
        // 20 and pageIndex 0 gives 45 > 20 and 20 == 20 * 1, so page 1 is requested.
        // createPageSource is called here only to test for null, and again inside loadPage for the
        // Single that is actually subscribed.
        if (((Boolean) ((Function4<M, Integer, Integer, Integer, Boolean>) getLoadCondition()).invoke(lastMetadata,
                itemCount, pageSize, pageIndex)) && createPageSource() != null) {
            onBeforeLoad();
            // Advanced before the request, so createPageSource, called inside loadPage, already
            // sees the new index through getPageIndex.
            pageIndex++;
            loadingNext = true;
            loadPage$default(this, false, 1, null);
        }
    }

    @NotNull
    protected final List<PageItem> getItems() {
        return (List<PageItem>) items;
    }

    @Nullable
    protected final M getLastMetadata() {
        return lastMetadata;
    }

    protected final int getPageCount() {
        return pageCount;
    }

    protected final int getPageIndex() {
        return pageIndex;
    }

    protected final boolean isFirstLoad() {
        return isFirstLoad;
    }

    public void showEmpty() {
        getView().showEmptyState();
    }

    /**
     * Leaves items, lastMetadata and loadingNext untouched; the next successful load replaces the
     * items and passes true as the first-load flag.
     */
    public final void reset() {
        isFirstLoad = true;
        pageIndex = 0;
        itemCount = 0;
    }

    /**
     * Bit 0 of i marks shouldTag as defaulted, which makes it false; a non-null last argument is
     * rejected, as Kotlin default-argument bridges do for super calls.
     */
    public static void loadPage$default(PaginationPresenter presenter,
                                        boolean shouldTag, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported" +
                    " in this target, function: loadPage");
        } else {
            presenter.loadPage((i & 1) != 0 ? false : shouldTag);
        }
    }

    /**
     * Same as {@link #loadPage$default}.
     */
    public static void loadPage(PaginationPresenter presenter, boolean shouldTag, int i, Object obj) {
        loadPage$default(presenter, shouldTag, i, obj);
    }

    /**
     * The returned object must also be a four-argument function, because loadNext casts it and
     * invokes it with metadata, loaded count, page size and page index, in that order.
     */
    @NotNull
    public abstract KFunction<Boolean> getLoadCondition();

    /**
     * A null result stops loadNext from loading, and makes loadPage fail with an
     * IllegalStateException that is reported through onLoadFailed.
     */
    @Nullable
    public abstract Single<Pair<M, List<T>>> createPageSource();

    public abstract void onBeforeLoad();

    @Nullable
    public abstract List<PageItem> createPageItems(@NotNull List<? extends T> items,
                                                   @NotNull M metadata);

    protected final void loadPage(final boolean shouldTag) {
        // Both values are captured before the async call, so the callbacks can roll back exactly
        // this request's advance. Clearing loadingNext at once means a later direct loadPage call
        // is not treated as an advance.
        final boolean advanced = loadingNext;
        final int requestedIndex = pageIndex;
        loadingNext = false;
        Single<Pair<M, List<T>>> single = createPageSource();
        // With no source the load still goes through subscribeSingle, so the error callback runs
        // and the index is rolled back as for any failure.
        if (single == null) {
            single = Single.error(new IllegalStateException());
            Intrinsics.checkNotNullExpressionValue(single, "error(IllegalStateException())");
        }

        subscribeSingle(this, single,
                new Function1<Pair<M, List<T>>, Unit>() {

                    @Override
                    public Unit invoke(Pair<M, List<T>> p1) {
                        handleResult(p1);
                        return Unit.INSTANCE;
                    }

                    public final void handleResult(@NotNull Pair<M, List<T>> result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        final Object metadata = result.component1();
                        final List items = result.component2();
                        // onItemsLoaded sees the raw page items even when conversion later returns
                        // null or an empty list.
                        if (shouldTag) {
                            onItemsLoaded(items);
                        }
                        final List footers = createPageItems(items, (M) metadata);
                        if (footers == null) {
                            restorePageIndex(advanced, requestedIndex);
                            onLoadFailed();
                        } else if (footers.isEmpty()) {
                            restorePageIndex(advanced, requestedIndex);
                            showEmpty();
                        } else {
                            // Counted only here, so itemCount grows only with pages that produced
                            // rows; for example, two successful 20-item pages give 40.
                            PaginationPresenter.this.itemCount += items.size();
                            PaginationPresenter.this.setLastMetadata((M) metadata);
                            // The view list is headers, then converted items, then footers, all
                            // built from this page alone.
                            List finalItems = CollectionsKt.plus(CollectionsKt.plus(buildHeaders(items, (M) metadata), footers),
                                    buildFooters(items, (M) metadata));

                            PaginationPresenter.this.setItems(finalItems);
                            getView().showItems(PaginationPresenter.this.getItems(),
                                    PaginationPresenter.this.isFirstLoad());
                            // Cleared after showItems, so the view gets true only for the first
                            // page shown after construction or reset.
                            PaginationPresenter.this.setFirstLoad(false);
                        }
                    }
                },
                new Function1<Throwable, Unit>() {

                    @Override
                    public Unit invoke(Throwable p1) {
                        handleError(p1);
                        return Unit.INSTANCE;
                    }

                    public final void handleError(@NotNull Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        restorePageIndex(advanced, requestedIndex);
                        onLoadFailed();
                    }
                }, null, 4, null);
    }

    /**
     * Rolls back only when this request advanced the index and no newer loadNext has moved it
     * since. For example, a failed request for page 2 with pageIndex still 2 sets it to 1, but if
     * pageIndex is already 3 it is left alone.
     */
    private void restorePageIndex(boolean advanced, int requestedIndex) {
        if (advanced && pageIndex == requestedIndex) {
            pageIndex = requestedIndex - 1;
        }
    }

    /** The view asks to load the current page again after a failure; nothing by default. */
    public void onRetry() {
    }

    public void onLoadFailed() {
        this.getView().showLoadError();
    }

    /**
     * Hook that receives the raw items when loadPage runs with shouldTag true; it does nothing by
     * default, and loadNext always passes false.
     */
    public void onItemsLoaded(@NotNull List<? extends T> items) {
        Intrinsics.checkNotNullParameter(items, "items");
    }

    @NotNull
    public List<PageItem> buildHeaders(@NotNull List<? extends T> items, @NotNull M metadata) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        return CollectionsKt.emptyList();
    }

    protected final void setItems(@NotNull List<? extends PageItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        items = list;
    }

    protected final void setLastMetadata(@Nullable M m) {
        lastMetadata = m;
    }

    protected final void setPageIndex(int i) {
        pageIndex = i;
    }

    protected final void setFirstLoad(boolean z) {
        isFirstLoad = z;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {

            this();
        }

        /**
         * A null total counts as 0, so no further page is loaded. loaded must equal exactly
         * pageSize * (pageIndex + 1), meaning every page so far was full: pageSize 20, pageIndex 1
         * and 35 loaded gives false because the last page was short.
         */
        public final boolean shouldLoadNextPageByCount(@Nullable Integer total, int loaded, int pageSize, int pageIndex) {
            int i = 0;
            if (total != null) {
                i = total.intValue();
            }
            return i > loaded && loaded == pageSize * (pageIndex + 1);
        }
    }
}
