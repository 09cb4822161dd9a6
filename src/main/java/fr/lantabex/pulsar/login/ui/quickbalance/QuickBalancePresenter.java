/*
 * Manages the quick balance settings screen: whether the feature is on, which account it shows,
 * and saving that choice. Each change to the visible flag or the account list goes to the view as
 * a fresh QuickBalanceState through publishState. On start, visible is read from the use case. It
 * then follows the user's toggle and is forced off when the account list comes back empty.
 * onValidate enables or disables the feature according to it.
 */
package fr.lantabex.pulsar.login.ui.quickbalance;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountSnapshot;
import unnamed.BasePresenter;
import unnamed.GenericDisplayable;
import unnamed.QuickBalanceContract;
import unnamed.QuickBalanceState;
import unnamed.QuickBalanceUseCase;
import unnamed.QuickBalanceView;
import unnamed.Scheduler;
import kotlin.Unit;

public final class QuickBalancePresenter extends BasePresenter<QuickBalanceView> implements QuickBalanceContract {

    // region Dependencies
    private final QuickBalanceUseCase quickBalanceUseCase;
    // endregion

    private List<AccountSnapshot> accounts;
    /**
     * Holds the on/off choice made on this screen; it is only written to the use case by
     * onValidate.
     */
    private boolean visible;

    public QuickBalancePresenter(@NotNull Scheduler scheduler,
                                 @NotNull QuickBalanceUseCase quickBalanceUseCase) {
        super(scheduler);
        this.quickBalanceUseCase = quickBalanceUseCase;
        // Starts empty so that the renders done before any load carry a non-null list.
        accounts = CollectionsKt.emptyList();
    }

    /**
     * True when the feature is off, or when it is on and an account is selected. For example,
     * visible true with no selection gives false, while visible false gives true whatever is
     * selected.
     */
    private boolean isDisplayable() {
        return !visible || quickBalanceUseCase.getSelectedAccount() != null;
    }

    private void reload() {
        quickBalanceUseCase.refresh();
        // Each reload resets visible from the use case, which discards any toggle not yet
        // validated.
        visible = quickBalanceUseCase.isEnabled();

        // Renders with loading false straight away, ending the loading state set by start.
        // Accounts are only fetched when the feature is on.
        publishState(false);
        if (visible) {
            loadAccounts();
        }
    }

    @Override
    public void start() {
        // Show the loading state before reloading
        publishState(true);
        reload();
    }

    private void publishState(boolean loading) {
        QuickBalanceView view = getView();
        view.render(new QuickBalanceState(
                loading,
                visible,
                isDisplayable(),
                accounts
        ));
    }

    private void loadAccounts() {
        BasePresenter.subscribeSingleDefault(
                this,
                quickBalanceUseCase.getAccounts(),
                it -> {
                    accounts = it;
                    // An empty list shows the no-account message and switches visible off, so a
                    // later onValidate disables the feature instead of enabling it with no
                    // account.
                    if (it.isEmpty()) {
                        getView().showNoAccount();
                        visible = false;
                    }
                    publishState(false);
                    return Unit.INSTANCE;
                },
                it -> {
                    // On a load failure, a generic error is shown and accounts and visible keep
                    // their previous values, with no new render.
                    GenericDisplayable.DefaultImpls.displayError(getView(), null, null, null, 7, null);
                    return Unit.INSTANCE;
                },
                null,
                4,
                null
        );
    }

    @Override
    public void onValidate() {
        // enable() is asynchronous and its outcome is reported as finishWithResult true or false.
        // The disable branch is synchronous and always reports true.
        if (visible) {
            BasePresenter.subscribeCompletableDefault(
                    this,
                    quickBalanceUseCase.enable(),
                    () -> {
                        getView().finishWithResult(true);
                        return Unit.INSTANCE;
                    },
                    it -> {
                        getView().finishWithResult(false);
                        return Unit.INSTANCE;
                    },
                    null,
                    4,
                    null
            );
        } else {
            quickBalanceUseCase.disable();
            getView().finishWithResult(true);
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        visible = enabled;
        publishState(false);
        if (enabled) {
            loadAccounts();
        }
    }
  
    @Override
    public void onAccountSelected(@NotNull AccountSnapshot account) {
        quickBalanceUseCase.setSelectedAccount(account.getId());
        // Reloading after a selection re-renders the state, so isDisplayable picks up the newly
        // selected account.
        loadAccounts();
    }
}
