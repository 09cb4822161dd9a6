/*
 * Drives the bank aggregation step that follows a selection: setSelectedIndex loads products for
 * the given id through the aggregation view model, then subscribes to its screen subject and lets
 * handleScreenToDisplay turn each emitted AggregateBankScreen into view calls. One of those
 * screens starts synchronizeAccounts, which reports success or failure to the view. The title
 * field is shared state: handleScreenToDisplay sets it for the account-choice and
 * deferred-debit-card screens, and getLabel returns it, which is empty until one of those screens
 * arrives.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices;

import org.jetbrains.annotations.NotNull;

import unnamed.AggregateBankScreen;
import unnamed.AggregationViewModel;
import unnamed.BankChoicesView;
import unnamed.BasePresenter;
import io.reactivex.Completable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResourceIds2;
import unnamed.Scheduler;
import unnamed.SelectableItem;
import unnamed.TagManager;
import kotlin.Unit;

public final class BankChoicesPresenter extends BasePresenter<BankChoicesView> implements SelectableItem {

    @NotNull
    private final AggregationViewModel useCase;

    @NotNull
    private final TagManager tagManager;

    @NotNull
    private String title;

    public BankChoicesPresenter(@NotNull Scheduler scheduler, @NotNull AggregationViewModel useCase, @NotNull TagManager tagManager) {
        super(scheduler);
        this.useCase = useCase;
        this.tagManager = tagManager;
        this.title = "";
    }

    @Override
    @NotNull
    public String getLabel() {
        return this.title;
    }

    @Override
    public void setSelectedIndex(int realmUserId) {
        // The loader is hidden only in the success path; when loading fails, the error callback
        // shows the accounts error instead.
        getView().showLoading(ResourceIds2.aggregation_loading);
        // Only completion matters here, because ignoreElement drops the loaded value.
        Completable completable = this.useCase.loadProducts(realmUserId).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(completable, "useCase.getAccounts(realmUserId).ignoreElement()");
        subscribeCompletable$default(this, completable, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                BankChoicesPresenter.this.getView().hideLoading();
                // The view model is asked to work out the screen first, and the subscription below
                // then receives it through the screen subject.
                BankChoicesPresenter.this.useCase.computeScreenToDisplay();
                // Errors from the screen stream go to IgnoreThrowable, which drops them, so only
                // product-loading failures reach the view.
                subscribeObservable$default(BankChoicesPresenter.this, BankChoicesPresenter.this.useCase.getScreenSubject(), new Function1<AggregateBankScreen, Unit>() {
                    @Override
                    public Unit invoke(AggregateBankScreen it) {
                        BankChoicesPresenter.this.handleScreenToDisplay(it);
                        return Unit.INSTANCE;
                    }
                }, null, IgnoreThrowable.INSTANCE, null, 10, null);
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // A failed load is tracked as its own page view before the error is shown.
                BankChoicesPresenter.this.tagManager.trackPage("comptes_application_Pageload_agregation-demarrageconnexion-erreurrecuperation");
                BankChoicesPresenter.this.getView().showAccountsError();
                return Unit.INSTANCE;
            }
        }, null, 4, null);
    }

    public void synchronizeAccounts() {
        // The page view is tracked before synchronization starts, whatever its outcome.
        this.tagManager.trackPage("comptes_application_Pageload_agregation-demarragesynchronisation");
        subscribeCompletable$default(this, this.useCase.synchronize(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                BankChoicesPresenter.this.getView().showSynchronizationSuccess();
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BankChoicesPresenter.this.getView().showSynchronizationError();
                return Unit.INSTANCE;
            }
        }, null, 4, null);
    }

    public void setTitle(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    /**
     * Any value other than the five handled screens leaves the view and the title untouched. Only
     * the two list screens set a title. They also switch the view's deferred-debit-card mode,
     * false for account choices and true for cards.
     */
    private final void handleScreenToDisplay(AggregateBankScreen screenToDisplay) {
        if (screenToDisplay instanceof AggregateBankScreen.AccountsChoice) {
            setTitle("Agregation - choix comptes a afficher");
            getView().showAccountChoices(((AggregateBankScreen.AccountsChoice) screenToDisplay).getAccounts());
            getView().setDeferredDebitCardMode(false);
        } else if (Intrinsics.areEqual(screenToDisplay, AggregateBankScreen.NoChoice.INSTANCE)) {
            getView().showNoChoice();
        } else if (screenToDisplay instanceof AggregateBankScreen.DeferredDebitCards) {
            setTitle("Agregation - carte à débit differe");
            getView().showDeferredDebitCards(((AggregateBankScreen.DeferredDebitCards) screenToDisplay).getCards());
            getView().setDeferredDebitCardMode(true);
        } else if (Intrinsics.areEqual(screenToDisplay, AggregateBankScreen.Synchronization.INSTANCE)) {
            // The synchronizing state is shown first, and synchronizeAccounts then follows it with
            // a success or error message.
            getView().showSynchronizing();
            synchronizeAccounts();
        } else if (Intrinsics.areEqual(screenToDisplay, AggregateBankScreen.Exit.INSTANCE)) {
            getView().close();
        }
    }
}
