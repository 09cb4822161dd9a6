/*
 * Lets the user reorder view filters and save the new order. start() subscribes to the filter
 * flow. Each emission sorts the filters by their order value, records their ids twice, as the
 * initial order and as a working copy, and shows one row per filter. onItemMove applies drag moves
 * to the working copy only. Save is enabled exactly when the working copy differs from the initial
 * order, and saveOrder sends the working copy to CustomTabsUseCase.
 */
package fr.lantabex.pulsar.accounts.ui.customtabs.reorder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.CustomTabsReorderContract;
import unnamed.CustomTabsReorderView;
import unnamed.CustomTabsUseCase;
import unnamed.FilterItem;
import unnamed.GenericDisplayable;
import unnamed.LabelFactory;
import unnamed.PluralResourceIds;
import unnamed.Scheduler;
import unnamed.SynthesisViewFiltersUseCase;
import unnamed.TextUtilsKt;
import unnamed.ViewFilter;
import unnamed.ViewFilterType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class CustomTabsReorderPresenter extends BasePresenter<CustomTabsReorderView> implements CustomTabsReorderContract {

    @NotNull
    private final SynthesisViewFiltersUseCase synthesisViewFiltersUseCase;
    @NotNull
    private final CustomTabsUseCase customTabsUseCase;
    /**
     * The ids in the order they were last received; this is the baseline that the save button
     * compares against.
     */
    @NotNull
    private List<String> initialOrder;
    /**
     * The ids as the user has rearranged them; they start equal to initialOrder and change only
     * through onItemMove.
     */
    @NotNull
    private List<String> currentOrder;

    /**
     * Constructor
     *
     * @param scheduler                 scheduler
     * @param synthesisViewFiltersUseCase synthesis view filters use case
     * @param customTabsUseCase         custom tabs use case
     */
    public CustomTabsReorderPresenter(@NotNull final Scheduler scheduler,
                                      @NotNull final SynthesisViewFiltersUseCase synthesisViewFiltersUseCase,
                                      @NotNull final CustomTabsUseCase customTabsUseCase) {
        super(scheduler);
        this.synthesisViewFiltersUseCase = synthesisViewFiltersUseCase;
        this.customTabsUseCase = customTabsUseCase;
        initialOrder = new ArrayList<>();
        currentOrder = new ArrayList<>();
    }

    //region CustomTabsReorderContract
    @Override
    public void start() {

        // Save starts disabled because nothing has moved yet; it can only become enabled through
        // onItemMove.
        getView().setSaveEnabled(false);

        // Each emission of the flow rebuilds both order lists, so any moves not yet saved are
        // discarded when new filters arrive.
        BasePresenter.subscribeFlow(this, synthesisViewFiltersUseCase.getViewFilters(),
                new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        applyViewFilters((List<ViewFilter>) o);
                        return Unit.INSTANCE;
                    }

                    public final void applyViewFilters(@NotNull List<ViewFilter> viewFilters) {
                        Intrinsics.checkNotNullParameter(viewFilters, "viewFilters");
                        // Sorting by getOrder sets the positions that onItemMove indexes into; the
                        // rows shown and the ids use this same order.
                        final List<ViewFilter> orderedFilters = CollectionsKt.sortedWith(viewFilters, new ViewFilterComparator<>());

                        // The size hint only presizes the list; for a collection it is the
                        // collection's size.
                        final List<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderedFilters, 10));
                        for (ViewFilter viewFilter : orderedFilters) {
                            ids.add(viewFilter.getId());
                        }
                        // Two separate copies are made so that swaps on currentOrder leave
                        // initialOrder intact for the comparison in onItemMove.
                        initialOrder = CollectionsKt.toMutableList(ids);
                        currentOrder = CollectionsKt.toMutableList(initialOrder);

                        final ArrayList<FilterItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderedFilters, 10));
                        for (ViewFilter viewFilter : orderedFilters) {
                            final int grouperSize = viewFilter.getItems().size();
                            // The last argument is true for every filter whose type is not STATIC;
                            // the row count is the size of the filter's items, passed both as the
                            // plural quantity and as its text.
                            items.add(new FilterItem(TextUtilsKt.toTextOrDefault(viewFilter.getName()),
                                    LabelFactory.fromPlural(PluralResourceIds.FILTER_ITEMS_COUNT, grouperSize, String.valueOf(grouperSize)),
                                    viewFilter.getType() != ViewFilterType.STATIC));
                        }
                        getView().showFilters(items);
                    }
                },
                new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Throwable) o);
                        return Unit.INSTANCE;
                    }

                    public void invoke(@NotNull Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Errors from the flow go to the view's generic error display with its
                        // default options.
                        GenericDisplayable.DefaultImpls.showError(getView(), it, null, null, null, 14, null);
                    }
                },
                null, 4, null);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item is moved by swapping neighbours, which shifts the items in between. Example:
        // from 0 to 2 on [a,b,c,d] gives [b,a,c,d] and then [b,c,a,d]. From 3 to 1 gives [a,b,d,c]
        // and then [a,d,b,c]. Equal positions do nothing. A position outside the list makes
        // Collections.swap throw IndexOutOfBoundsException.
        if(fromPosition < toPosition) for (int i = fromPosition; i < toPosition; i++) {
            Collections.swap(currentOrder, i, i + 1);
        } else for (int i = fromPosition; i > toPosition; i--) {
            Collections.swap(currentOrder, i, i - 1);
        }

        // The lists are compared element by element, so dragging an item back to its starting
        // place disables save again.
        getView().setSaveEnabled(!Intrinsics.areEqual(initialOrder, currentOrder));
    }
    @Override
    public void saveOrder() {
        // The current working list is passed as it is at the time of the call; later moves are not
        // part of this save.
        BasePresenter.subscribe(this, customTabsUseCase.saveOrder(currentOrder),
                new Function0() {
                    @Override
                    public Object invoke() {
                        invokeAction();
                        return Unit.INSTANCE;
                    }

                    public final void invokeAction() {
                        // The no-argument callback marks the view as saving.
                        getView().setSaving(true);
                    }
                },
                new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Throwable) o);
                        return Unit.INSTANCE;
                    }

                    public void invoke(@NotNull Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // A failure only clears the saving state; currentOrder and initialOrder
                        // are left untouched, so the user can retry.
                        getView().setSaving(false);
                    }
                },
                null, 4, null);
    }
    // endregion

}
