/*
 * Loads pages of transactions for the carousel view and decides when to fetch more as the user
 * swipes. start registers a cache filter with the ResourceStore, shows loading and loads the page
 * derived from totalCount. stop unregisters the filter, and onResume reloads only if the filter
 * fired in between. Each load passes the subclass's fetchPage result through filterItems, replaces
 * items and totalCount, picks the selection on the first success, and hands the list to the view.
 * onPageSelected appends a Loading placeholder and fetches the next page when the user nears the
 * end of a full page and more transactions exist.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.carousel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.CacheCallbackHelper;
import unnamed.CarouselItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LabelFactory;
import unnamed.ResourceIds2;
import unnamed.ResourceStore;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.Transaction;
import unnamed.TransactionCarouselPresenterContract;
import unnamed.TransactionCarouselView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TransactionCarouselPresenter extends BasePresenter<TransactionCarouselView> implements TransactionCarouselPresenterContract {

    /**
     * Built around DetailedTransactionPredicate and registered only between start and stop.
     * onResume checks and resets it.
     */
    private final CacheCallbackHelper cacheFilter;
    private final ResourceStore cacheManager;
    /**
     * Replaced as a whole on each successful load, never appended to. The Loading placeholder is
     * only added to the list sent to the view.
     */
    private List<? extends CarouselItem> items;
    /**
     * Set when onPageSelected triggers a next-page load, and cleared when that load succeeds or
     * fails.
     */
    private boolean loadingMore;
    private final int maxCount;
    private final int pageSize;
    /**
     * Set by every publishItems, and consumed the first time the last real item is selected.
     */
    private boolean pendingEndMessage;
    /**
     * -1 means no selection has been chosen yet. The first successful load then picks one.
     */
    private int selectedIndex;
    private final int transactionId;
    /**
     * Index of the page last requested. It starts at (totalCount-1)/pageSize with integer
     * division: 45 and 20 give 2, 40 and 20 give 1, and 0 gives 0. A pageSize of 0 throws
     * ArithmeticException here.
     */
    private int pageIndex;
    private int totalCount;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * loadPage replaces items and totalCount with this result. onPageSelected's full-page check
     * compares totalCount with (pageIndex+1)*pageSize, so the list is treated as every transaction
     * up to and including this page.
     */
    @NotNull
    public abstract Single<List<Transaction>> fetchPage(int pageIndex);

    /**
     * Rejecting even one transaction makes filterItems return null, and the whole fetched list is
     * then ignored.
     */
    public abstract boolean isIncluded(@NotNull Transaction transaction);

    public TransactionCarouselPresenter(@NotNull Scheduler scheduler, int transactionId, int totalCount, int maxCount, int pageSize, @NotNull ResourceStore cacheManager) {
        super(scheduler);
        this.transactionId = transactionId;
        this.totalCount = totalCount;
        this.maxCount = maxCount;
        this.pageSize = pageSize;
        this.cacheManager = cacheManager;
        this.items = CollectionsKt.emptyList();
        this.selectedIndex = -1;
        this.pageIndex = (this.totalCount - 1) / pageSize;
        this.cacheFilter = new CacheCallbackHelper(DetailedTransactionPredicate.INSTANCE);
    }

    // Returns null unless every transaction could be turned into a carousel item
    private final List<CarouselItem> filterItems(final List<Transaction> transactions) {
        ArrayList result = new ArrayList();
        for (Transaction transaction : transactions) {
            Integer id = transaction.getId();
            CarouselItem.Transaction item = null;
            if (id != null && isIncluded(transaction)) {
                item = new CarouselItem.Transaction(id.intValue());
            }
            if (item != null) {
                result.add(item);
            }
        }
        // For example, 20 transactions fetched with one missing an id gives 19 items against 20,
        // so the result is null and loadPage republishes the previous items instead.
        return result.size() == transactions.size() ? result : null;
    }

    private final void loadPage(final Integer selectToIndex) {
        // The requested page is captured so the error handler can tell whether pageIndex still
        // points at it.
        final int page = this.pageIndex;
        BasePresenter.subscribe$default(this, fetchPage(page), new Function1<List<Transaction>, Unit>() {
            @Override
            public Unit invoke(List<Transaction> transactions) {
                // An empty result closes the view but processing continues: the empty list matches
                // in size, so items become empty, totalCount becomes 0 and showItems is still
                // called.
                if (transactions.isEmpty()) {
                    getView().close();
                }
                TransactionCarouselPresenter.this.loadingMore = false;
                List filterItemsOf = TransactionCarouselPresenter.filterItemsOf(TransactionCarouselPresenter.this, transactions);
                if (filterItemsOf == null) {
                    TransactionCarouselPresenter.publishItemsOf(TransactionCarouselPresenter.this);
                } else {
                    TransactionCarouselPresenter presenter = TransactionCarouselPresenter.this;
                    TransactionCarouselPresenter.setTotalCountOf(presenter, filterItemsOf.size());
                    TransactionCarouselPresenter.setItemsOf(presenter, filterItemsOf);
                    Integer positionToSelect = selectToIndex;
                    // Only on the first successful load: the selection becomes the position of
                    // transactionId among the items, or 0 if it is absent. On later loads
                    // selectToIndex passes through unchanged: null from loadNextPage leaves the
                    // pager where it is, and the index from onResume restores the position.
                    if (TransactionCarouselPresenter.getSelectedIndexOf(TransactionCarouselPresenter.this) == -1) {
                        TransactionCarouselPresenter selectingPresenter = TransactionCarouselPresenter.this;
                        Iterable itemsOf = TransactionCarouselPresenter.getItemsOf(selectingPresenter);
                        ArrayList transactionItems = new ArrayList();
                        Iterator it = itemsOf.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            if (next instanceof CarouselItem.Transaction) {
                                transactionItems.add(next);
                            }
                        }
                        TransactionCarouselPresenter searchingPresenter = TransactionCarouselPresenter.this;
                        Iterator itemIterator = transactionItems.iterator();
                        int index = 0;
                        while (true) {
                            if (!itemIterator.hasNext()) {
                                index = -1;
                                break;
                            } else if (((CarouselItem.Transaction) itemIterator.next()).getId() == TransactionCarouselPresenter.getTransactionIdOf(searchingPresenter)) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        Integer foundIndex = Integer.valueOf(index);
                        if (!(foundIndex.intValue() != -1)) {
                            foundIndex = null;
                        }
                        TransactionCarouselPresenter.setSelectedIndexOf(selectingPresenter, foundIndex == null ? 0 : foundIndex.intValue());
                        positionToSelect = Integer.valueOf(TransactionCarouselPresenter.getSelectedIndexOf(TransactionCarouselPresenter.this));
                    }
                    TransactionCarouselPresenter.this.getView().showItems(TransactionCarouselPresenter.getItemsOf(TransactionCarouselPresenter.this), positionToSelect);
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                // On error, the current items are shown again, which removes the Loading
                // placeholder, and the end message is armed. A failed next page is asked for again.
                if (TransactionCarouselPresenter.this.loadingMore && TransactionCarouselPresenter.this.pageIndex == page) {
                    // For example, loadNextPage moved pageIndex from 2 to 3. If page 3 fails while
                    // pageIndex is still 3, it goes back to 2, so the next trigger increments to 3
                    // again.
                    TransactionCarouselPresenter.this.pageIndex = page - 1;
                }
                TransactionCarouselPresenter.this.loadingMore = false;
                TransactionCarouselPresenter.publishItemsOf(TransactionCarouselPresenter.this);
                return Unit.INSTANCE;
            }
        }, null, 4, null);
    }

    /**
     * Bit 1 of the mask replaces selectToIndex with null. A non-null marker throws.
     */
    static void loadPage$default(TransactionCarouselPresenter transactionCarouselPresenter, Integer selectToIndex, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadPage");
        }
        if ((mask & 1) != 0) {
            selectToIndex = null;
        }
        transactionCarouselPresenter.loadPage(selectToIndex);
    }

    private final void loadNextPage() {
        // The index is incremented before loading, which is why the error handler steps it back.
        this.pageIndex++;
        loadPage$default(this, null, 1, null);
    }

    private final void publishItems() {
        // Shows the current items without a position, then arms the end-of-list message.
        TransactionCarouselView.DefaultImpls.showItems$default(getView(), this.items, null, 2, null);
        this.pendingEndMessage = true;
    }

    @Override
    public void onPageSelected(int position) {
        this.selectedIndex = position;
        boolean shouldLoadMore = true;
        // The user is near the end when within 11 items of the last one: with 40 items, position
        // 29 onward. Pages are full when totalCount equals (pageIndex+1)*pageSize, such as 40 with
        // pageIndex 1 and pageSize 20. A short page such as 35 blocks further loads, and so does
        // reaching maxCount.
        boolean nearEnd = position >= (this.items.size() - 1) - 10;
        boolean pageFull = this.totalCount == (this.pageIndex + 1) * this.pageSize;
        boolean hasMore = this.maxCount > this.totalCount;
        if (!(nearEnd && pageFull && hasMore) || this.loadingMore) {
            shouldLoadMore = false;
        }
        if (shouldLoadMore) {
            this.loadingMore = true;
            // The placeholder sits at index items.size() in the view's list only. The items field
            // keeps the real transactions.
            TransactionCarouselView.DefaultImpls.showItems$default(getView(), CollectionsKt.plus(this.items, CarouselItem.Loading.INSTANCE), null, 2, null);
            loadNextPage();
        }
        // A user who lands on the placeholder while a load is in progress is sent back to the last
        // real transaction.
        if (this.loadingMore && this.selectedIndex == this.items.size()) {
            getView().selectPage(this.selectedIndex - 1);
        }
        // The message shows once per publishItems, when the last real item is selected.
        if (this.pendingEndMessage && this.selectedIndex == this.items.size() - 1) {
            this.pendingEndMessage = false;
            getView().showMessage(LabelFactory.of(ResourceIds2.knt_transaction_carousel_end));
        }
    }

    @Override
    public void onResume() {
        // A fired cache filter triggers a reload of the current pageIndex, passing selectedIndex
        // so the view resets the adapter and keeps the user's position.
        if (this.cacheFilter.wasCalled()) {
            this.cacheFilter.reset();
            getView().showLoading();
            loadPage(Integer.valueOf(this.selectedIndex));
        }
    }

    @Override
    public void start() {
        super.start();
        // The filter is registered before the first load, so cache events during that load also
        // mark it.
        this.cacheManager.register(this.cacheFilter);
        getView().showLoading();
        loadPage$default(this, null, 1, null);
    }

    @Override
    public void stop() {
        super.stop();
        this.cacheManager.unregister(this.cacheFilter);
    }

    public static final List filterItemsOf(TransactionCarouselPresenter transactionCarouselPresenter, List list) {
        return transactionCarouselPresenter.filterItems(list);
    }

    public static final int getSelectedIndexOf(TransactionCarouselPresenter transactionCarouselPresenter) {
        return transactionCarouselPresenter.selectedIndex;
    }

    public static final List getItemsOf(TransactionCarouselPresenter transactionCarouselPresenter) {
        return transactionCarouselPresenter.items;
    }

    public static final int getTransactionIdOf(TransactionCarouselPresenter transactionCarouselPresenter) {
        return transactionCarouselPresenter.transactionId;
    }

    public static final void publishItemsOf(TransactionCarouselPresenter transactionCarouselPresenter) {
        transactionCarouselPresenter.publishItems();
    }

    public static final void setSelectedIndexOf(TransactionCarouselPresenter transactionCarouselPresenter, int selectedIndex) {
        transactionCarouselPresenter.selectedIndex = selectedIndex;
    }

    public static final void setItemsOf(TransactionCarouselPresenter transactionCarouselPresenter, List list) {
        transactionCarouselPresenter.items = list;
    }

    public static final void setLoadingMoreOf(TransactionCarouselPresenter transactionCarouselPresenter, boolean loadingMore) {
        transactionCarouselPresenter.loadingMore = loadingMore;
    }

    public static final void setTotalCountOf(TransactionCarouselPresenter transactionCarouselPresenter, int totalCount) {
        transactionCarouselPresenter.totalCount = totalCount;
    }
}
