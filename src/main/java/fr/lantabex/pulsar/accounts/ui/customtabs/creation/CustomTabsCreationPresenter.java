/*
 * Drives the tab creation screen. Each user action is passed to CustomTabsUseCase, which holds the
 * name and the tabs; the presenter then pulls the results back into the view. The view is
 * refreshed through updateTabsView, so the tab list and the save button's state are always pushed
 * together. Two streams from the use case are turned into view state: saving and loading. Each
 * maps its no-argument callback to true and its error callback to false.
 */
package fr.lantabex.pulsar.accounts.ui.customtabs.creation;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.CustomTabsCreationContract;
import unnamed.CustomTabsCreationView;
import unnamed.CustomTabsUseCase;
import unnamed.LabelFactory;
import unnamed.PluralResourceIds;
import unnamed.Scheduler;
import unnamed.StringResourceIds;
import unnamed.TextResource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Presenter for Tabs Creation View
 */
public final class CustomTabsCreationPresenter extends BasePresenter<CustomTabsCreationView> implements CustomTabsCreationContract {

    /**
     * Holds all the state for this screen; the presenter keeps no copy of its own and reads values
     * back from it on demand.
     */
    @NotNull
    private final CustomTabsUseCase customTabsUseCase;

    /**
     * Constructor
     *
     * @param scheduler         scheduler
     * @param customTabsUseCase custom tabs use case
     */
    public CustomTabsCreationPresenter(@NotNull final Scheduler scheduler, @NotNull final CustomTabsUseCase customTabsUseCase) {
        super(scheduler);
        this.customTabsUseCase = customTabsUseCase;
    }

    // region private
    private void updateTabsView() {
        // Tabs and save availability are always pushed as a pair, so the save button never
        // reflects an older set of tabs than the one shown.
        getView().setTabs(customTabsUseCase.getTabs());
        getView().setSaveEnabled(customTabsUseCase.canSave());
    }
    // endregion

    // region CustomTabsCreationContract
    @Override
    public void onTextChanged(final @NotNull String text) {
        // The name is stored before the refresh so that canSave() already sees the new text when
        // the save button is updated.
        customTabsUseCase.setName(text);
        updateTabsView();
    }

    @Override
    public @NotNull String getName() {
        return customTabsUseCase.getName();
    }

    @Override
    public void observeTabs() {
        // Subscribes to the use case's saving stream, not to a tabs stream.
        BasePresenter.subscribe(this, customTabsUseCase.observeSaving(),
                new Function0() {
                    @Override
                    public Object invoke() {
                        invokeAction();
                        return Unit.INSTANCE;
                    }

                    public final void invokeAction() {
                        // The no-argument callback shows the saving state.
                        getView().setSaving(true, true);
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
                        // On failure the saving state is cleared; the second flag stays true as it
                        // does on success.
                        getView().setSaving(false, true);
                    }
                },
                null, 4, null
        );
    }

    @Override
    public void observeLoading() {
        BasePresenter.subscribe(this, customTabsUseCase.observeLoading(),
                new Function0() {
                    @Override
                    public Object invoke() {
                        invokeAction();
                        return Unit.INSTANCE;
                    }

                    public final void invokeAction() {
                        // The loading stream drives setLoading through the view's default
                        // implementation, with true in the no-argument callback.
                        CustomTabsCreationView.DefaultImpls.setLoading(getView(), true, false, 2, null);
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
                        // On error loading is switched off; the second flag is false here, as it
                        // is when loading starts.
                        CustomTabsCreationView.DefaultImpls.setLoading(getView(), false, false, 2, null);
                    }
                },
                null, 4, null);
    }

    @Override
    public void updateTitle() {
        final int tabsCount = customTabsUseCase.tabsCount();
        // Example: a count of 0 shows the NO_TAB_TITLE string; a count of 3 picks the
        // TABS_COUNT_TITLE plural for quantity 3 and passes "3" as its format argument.
        final TextResource label = tabsCount == 0
                ? LabelFactory.fromRes(StringResourceIds.NO_TAB_TITLE)
                : LabelFactory.fromPlural(PluralResourceIds.TABS_COUNT_TITLE, tabsCount, String.valueOf(tabsCount));
        getView().setTitle(label);
        // Updating the title also refreshes the tabs and the save button, so one call brings the
        // whole screen in line with the use case.
        updateTabsView();
    }
    // endregion
}
