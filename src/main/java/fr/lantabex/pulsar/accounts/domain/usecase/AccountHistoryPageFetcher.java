/*
 * Fetches one page of an account's transactions for the pagination helper. invoke unboxes the page
 * number, and fetchAccountPage asks the use case's TransactionRepository for that page using the
 * account's pfmId and the use case's current filter.
 */
package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import io.reactivex.Single;
import unnamed.Transaction;

final class AccountHistoryPageFetcher extends Lambda implements Function1 {
    final TransactionHistoryUseCase useCase;
    final Account account;

    @NotNull
    public final Single<Pair<Integer, List<Transaction>>> fetchAccountPage(int page) {
        // The filter is read at call time, not when the fetcher is built, so a filter change
        // between pages affects the later pages.
        return TransactionHistoryUseCase.getTransactionRepository(useCase).fetchForAccount(this.account.getPfmId(), useCase.getFilter(), page);
    }

    @Override
    public Object invoke(Object object) {
        return fetchAccountPage(((Number)object).intValue());
    }

    AccountHistoryPageFetcher(TransactionHistoryUseCase useCase, Account account) {
        super(1);
        this.useCase = useCase;
        this.account = account;
    }
}
