/*
 * Drives the paged top-categories view by forwarding period navigation to pagingPeriodManager and
 * reloading the series whenever the manager fires the callback registered in load(). Each load
 * formats the current start and end dates once and captures them. It then shows loading and either
 * fetches at once, when the use case reports cached data, or after a DEBOUNCE_MS timer. Every
 * asynchronous step checks the captured dates against the manager through isCurrentPeriod, so work
 * for a period the user has already left never reaches the view. Successful results become a total
 * row followed by one row per category.
 */
package fr.lantabex.pulsar.coach.ui.topcategories.paging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity;

import unnamed.BasePresenter;
import unnamed.CategoryEntry;
import unnamed.Color;
import unnamed.ColorMapper;
import io.reactivex.Completable;
import unnamed.DateFormats;
import unnamed.FloatUtils;
import kotlin.jvm.functions.Function1;
import unnamed.LabelFactory;
import kotlin.Pair;
import unnamed.PagingPeriodManager;
import unnamed.ResourceWrapper;
import unnamed.Scheduler;
import unnamed.TextResource;
import unnamed.TopCategoriesPagingContract;
import unnamed.TopCategoriesPagingView;
import unnamed.TopCategoriesResult;
import unnamed.TopCategoriesUseCase;
import unnamed.TransferStrings;
import unnamed.UiModel;
import kotlin.Unit;

/**
 * Presenter for the paged top-categories screen. Period navigation is delegated to
 * pagingPeriodManager, and every period change reloads the series through the callback set in
 * load().
 */
public final class TopCategoriesPagingPresenter extends BasePresenter<TopCategoriesPagingView>
        implements TopCategoriesPagingContract {

    /**
     * Delay before an uncached fetch starts; if the period changes within these 300 ms, the timer
     * callback finds a different current period and skips the fetch.
     */
    private static final long DEBOUNCE_MS = 300L;

    @NotNull
    private final TopCategoriesUseCase topCategoriesUseCase;
    @NotNull
    private final ResourceWrapper resourceWrapper;
    /**
     * Passed with the same value to both hasCachedData and loadTopCategories, so the cache check
     * and the request describe the same query; it also picks the label of the total row.
     */
    private final boolean expanded;
    @NotNull
    private final PagingPeriodManager pagingPeriodManager;

    public TopCategoriesPagingPresenter(@NotNull Scheduler scheduler,
                                        @NotNull TopCategoriesUseCase topCategoriesUseCase,
                                        @NotNull ResourceWrapper resourceWrapper,
                                        boolean expanded,
                                        @NotNull PagingPeriodManager pagingPeriodManager) {
        super(scheduler);
        this.topCategoriesUseCase = topCategoriesUseCase;
        this.resourceWrapper = resourceWrapper;
        this.expanded = expanded;
        this.pagingPeriodManager = pagingPeriodManager;
    }

    @Override
    @NotNull
    public PeriodGranularity getPeriodGranularity() {
        return pagingPeriodManager.getGranularity();
    }

    @Override
    @NotNull
    public Pair<String, Integer> getPeriodLabel() {
        return pagingPeriodManager.getFormattedLabel();
    }

    @Override
    public boolean hasPreviousPeriod() {
        return pagingPeriodManager.hasPreviousPeriod();
    }

    @Override
    public boolean hasNextPeriod() {
        return pagingPeriodManager.hasNextPeriod();
    }

    @Override
    public void onNextPeriod() {
        pagingPeriodManager.nextPeriod();
    }

    @Override
    public void onPreviousPeriod() {
        pagingPeriodManager.previousPeriod();
    }

    @Override
    public void onMonthSelected() {
        pagingPeriodManager.selectMonth();
    }

    @Override
    public void onYearSelected() {
        pagingPeriodManager.selectYear();
    }

    /**
     * The callback is registered before the first load, so each later period change made through
     * the manager can reload the series; it returns Unit.INSTANCE because it is a Kotlin function
     * type.
     */
    @Override
    public void load() {
        pagingPeriodManager.setCallback(() -> {
            loadSeries();
            return Unit.INSTANCE;
        });
        loadSeries();
    }

    /**
     * Loads the series of the current period
     */
    private void loadSeries() {
        // Both bounds are formatted with the API formatter and captured by the lambdas below;
        // isCurrentPeriod formats the manager's dates the same way, so plain string equality
        // identifies the period.
        String dateFrom = pagingPeriodManager.getStartDate().format(DateFormats.INSTANCE.getApiDateFormatter());
        String dateTo = pagingPeriodManager.getEndDate().format(DateFormats.INSTANCE.getApiDateFormatter());

        // Loading is shown before either branch, so the view stays in loading during the debounce
        // wait; if the period changes meanwhile, the next loadSeries call shows loading again for
        // the new period.
        getView().showLoading();

        if (topCategoriesUseCase.hasCachedData(dateFrom, dateTo, expanded)) {
            // skip the debounce delay when the network call won't happen
            fetchSeries(dateFrom, dateTo);
        } else {
            // The debounce delay will throttle the display if the period changes again quickly
            // The debounce delay will keep the network call from being executed if the period
            // changes again quickly
            Completable timer = Completable.timer(DEBOUNCE_MS, TimeUnit.MILLISECONDS);
            BasePresenter.subscribeCompletable$default(this, timer, () -> {
                // The period may have changed during the delay: only fetch if it is still the current one
                if (isCurrentPeriod(dateFrom, dateTo)) {
                    fetchSeries(dateFrom, dateTo);
                }
                return Unit.INSTANCE;
            }, null, null, 6, null);
        }
    }

    /**
     * Requests the categories for the captured period. Both handlers drop results whose dates no
     * longer match the manager, so a slow response for an old period cannot overwrite the view of
     * the current one. An empty category list shows the empty state instead of a series.
     */
    private void fetchSeries(String dateFrom, String dateTo) {
        Function1<TopCategoriesResult, Unit> onSuccess = result -> {
            if (isCurrentPeriod(dateFrom, dateTo)) {
                if (result.getCategories().isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showSeries(dateFrom, dateTo, toCategoryItems(result));
                }
            }
            return Unit.INSTANCE;
        };
        Function1<Throwable, Unit> onError = it -> {
            if (isCurrentPeriod(dateFrom, dateTo)) {
                getView().showError();
            }
            return Unit.INSTANCE;
        };
        BasePresenter.subscribeSingle$default(this, topCategoriesUseCase.loadTopCategories(dateFrom, dateTo, expanded),
                onSuccess, onError, null, 4, null);
    }

    /**
     * True only when both formatted bounds equal the manager's current bounds; for example, a
     * fetch started for one month stays valid only while the user has not paged to another month,
     * however late the response arrives.
     */
    private boolean isCurrentPeriod(String dateFrom, String dateTo) {
        return dateFrom.equals(pagingPeriodManager.getStartDate().format(DateFormats.INSTANCE.getApiDateFormatter())) &&
                dateTo.equals(pagingPeriodManager.getEndDate().format(DateFormats.INSTANCE.getApiDateFormatter()));
    }

    /**
     * Builds the list passed to showSeries: one item per category in result order, each with its
     * id, name, amount formatted with true, percentage passed through FloatUtils.clampMin with
     * 0.02F, and a color resolved from ColorMapper's index through resourceWrapper.
     */
    private List<UiModel> toCategoryItems(TopCategoriesResult result) {
        List<CategoryEntry> categories = result.getCategories();
        // Capacity is the category count, since collectionSizeOrDefault uses the default of 10
        // only for iterables that are not collections.
        Collection<UiModel> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
        for (CategoryEntry entry : categories) {
            int colorIndex = ColorMapper.getColorIndex(entry.getCategory(), resourceWrapper);
            Color color = resourceWrapper.getColor(colorIndex);

            items.add(new UiModel.ItemUiModel(
                    entry.getCategory().getId(),
                    entry.getCategory().getName(),
                    entry.getAmount().formatted(true),
                    FloatUtils.clampMin(entry.getPercentage(), 0.02F),
                    color));
        }
        // The total row's label depends only on expanded, not on the result.
        TextResource label = LabelFactory.create(expanded ? TransferStrings.EXPANDED_LABEL
                : TransferStrings.COLLAPSED_LABEL);
        // the total amount item comes first, followed by the categories
        return CollectionsKt.plus(
                CollectionsKt.listOf(new UiModel.TotalUiModel(result.getTotalAmount().formatted(true), label)),
                items);
    }
}
