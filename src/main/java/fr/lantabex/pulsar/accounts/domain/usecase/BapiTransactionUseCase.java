/*
 * Loads the transactions of a core account through a BapiRepository. loadCoreAccountTransactions
 * wraps a per-page repository call in a local fetcher and hands it, with the starting page, to
 * Pagination.paginateAll$default. The static getBapiRepository lets that local class reach the
 * private repository field.
 */
package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.BapiRepository;
import unnamed.BapiTransaction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Pagination;
import kotlin.Pair;
import io.reactivex.Single;

public final class BapiTransactionUseCase {
    @NotNull
    private final BapiRepository bapiRepository;

    public BapiTransactionUseCase(@NotNull BapiRepository bapiRepository) {
        // A null repository fails here, with a message that names transactionBapiRepository rather
        // than the parameter.
        Intrinsics.checkNotNullParameter(bapiRepository, "transactionBapiRepository");
        this.bapiRepository = bapiRepository;
    }

    @NotNull
    public final Single<Pair<Boolean, List<BapiTransaction>>> loadCoreAccountTransactions(@NotNull final String accountCoreId, int page) {
        Intrinsics.checkNotNullParameter(accountCoreId, "accountCoreId");
        // Captures accountCoreId so that every page request made through this fetcher reuses the
        // same account. invoke casts its argument to Number, so a non-numeric page fails with
        // ClassCastException.
        final class CoreAccountPageFetcher extends Lambda implements Function1 {
            final String accountCoreIdCapture;

            @NotNull
            public final Single<Pair<Boolean, List<BapiTransaction>>> fetchPage(int page) {
                return BapiTransactionUseCase.getBapiRepository(BapiTransactionUseCase.this).fetchTransactions(this.accountCoreIdCapture, page);
            }

            @Override
            public Object invoke(Object page) {
                return this.fetchPage(((Number)page).intValue());
            }

            CoreAccountPageFetcher(String accountCoreId) {
                super(1);
                this.accountCoreIdCapture = accountCoreId;
            }
        }

        return Pagination.paginateAll$default(page, false, new CoreAccountPageFetcher(accountCoreId), 2, (Object)null);
    }

    public static final BapiRepository getBapiRepository(BapiTransactionUseCase $this) {
        return $this.bapiRepository;
    }
}
