/*
 * Drives the account-choice step of creating a withdrawal. loadAccounts clears any earlier
 * selection, shows a loading state, and runs the use case's account request through the base
 * presenter's execute; the result either fills the list or switches the view to an error state.
 * Choosing an account stores it in the use case and moves the view to the next step, and typed
 * search text is passed to the view, which does the filtering. start only sends a page-load
 * tracking tag.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Account;
import unnamed.AccountInfos;
import unnamed.AccountSelectionContract;
import unnamed.AccountSelectionView;
import unnamed.BasePresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.SmartWithdrawalUseCase;
import unnamed.Scheduler;
import unnamed.TagManager;

public final class AccountSelectionPresenter extends BasePresenter<AccountSelectionView> implements AccountSelectionContract {

    @NotNull
    private final SmartWithdrawalUseCase useCase;
    @NotNull
    private final TagManager tagManager;

    public AccountSelectionPresenter(@NotNull final Scheduler scheduler,
                                     @NotNull final SmartWithdrawalUseCase useCase,
                                     @NotNull final TagManager tagManager) {
        super(scheduler);
        this.useCase = useCase;
        this.tagManager = tagManager;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onAccountSelected(@NotNull Account account) {
        // The account is stored before navigating, so that the next step can read it back from the
        // use case.
        this.useCase.selectAccount(account);
        view().goToNextStep();
    }

    @Override
    public void onSearchChanged(@Nullable String search) {
        // A cleared search field arrives as null and is sent as an empty string, so the view
        // always filters on non-null text.
        view().filterAccounts(search != null ? search : "");
    }

    @Override
    public void start() {
        this.tagManager.track("smartretrait_application_Pageload_choixcompte");
    }

    @Override
    public void loadAccounts() {
        // Clears the selection before reloading, so that an account chosen on an earlier pass is
        // not kept while a new list is fetched.
        this.useCase.selectAccount(null);
        view().setLoadState(AccountLoadState.Loading);
        execute(useCase.loadAccounts(), new Function1<AccountInfos, Unit>() {
            @Override
            public Unit invoke(@NotNull AccountInfos infos) {
                // The loading indicator is hidden in the success path before checking the result.
                // A null account list is shown as an error, not as an empty list.
                view().setLoadState(AccountLoadState.Hide);
                if (infos.getAccounts() != null) {
                    view().showAccounts(infos.getAccounts());
                } else {
                    view().setLoadState(AccountLoadState.Error);
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(@NotNull Throwable error) {
                timber.log.Timber.e(error, "Fail to retreive SmartWithdrawal informations when loading accounts");
                // Any failure of the request, whatever its type, ends in the same error state
                // after being logged.
                view().setLoadState(AccountLoadState.Error);
                return Unit.INSTANCE;
            }
        });
    }
}
