/*
 * Fetches one page of transactions matching a search suggestion and pairs each transaction with
 * account data. When an account id is given, that account is looked up first and its pfmId becomes
 * the search key; otherwise the search runs with no account. The transaction page and the full
 * account list are then requested together and zipped into a total count plus the matched items.
 */
package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import unnamed.AccountsZipper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.functions.Function;
import kotlin.Pair;
import unnamed.SearchSuggestion;
import io.reactivex.Single;
import io.reactivex.Single;
import unnamed.SuggestionItem;
import unnamed.SynthesisRepository;
import kotlin.TuplesKt;

final class SuggestionPageFetcher extends Lambda implements Function1 {
    final TransactionSearchUseCase useCase;
    final String accountId;
    final SearchSuggestion suggestion;

    @NotNull
    public final Single<Pair<Integer, List<SuggestionItem>>> fetchSuggestions(int page) {
        Single transactionsSingle;
        if (accountId != null) {
            Single accountSingle = TransactionSearchUseCase.getSynthesisRepository(useCase).findAccount(accountId);
            // These locals copy the fields so the lambda captures values rather than reading
            // through this. The local useCase shadows the field of the same name.
            TransactionSearchUseCase useCase = this.useCase;
            SearchSuggestion suggestion = this.suggestion;
            transactionsSingle = accountSingle.flatMap((Function<Account, Single>) account -> loadSuggestionPage(useCase, suggestion, page, account));
        } else {
            // This branch runs only when accountId is null, so that null is what fetchSearchPage
            // receives as the account.
            transactionsSingle = TransactionSearchUseCase.fetchPageOf(useCase, suggestion, this.accountId, page);
        }

        // Single.zip subscribes to both sources and emits only once both succeed. An error from
        // either, such as a failed account lookup, fails the whole page.
        Single result = Single.zip(transactionsSingle, SynthesisRepository.getAccounts$default(TransactionSearchUseCase.getSynthesisRepository(useCase), (String)null, false, 3, (Object)null), (Pair pair, List accounts) -> zipCountWithAccounts(pair, accounts));
        Intrinsics.checkNotNullExpressionValue(result, "zip(\n            searchS\u2026)\n            }\n        )");
        return result;
    }

    @Override
    public Object invoke(Object object) {
        return fetchSuggestions(((Number)object).intValue());
    }

    SuggestionPageFetcher(String accountId, TransactionSearchUseCase useCase, SearchSuggestion suggestion) {
        super(1);
        this.accountId = accountId;
        this.useCase = useCase;
        this.suggestion = suggestion;
    }

    private static final Single loadSuggestionPage(TransactionSearchUseCase this$0, SearchSuggestion $suggestion, int $page, Account it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($suggestion, "$suggestion");
        Intrinsics.checkNotNullParameter(it, "it");
        return TransactionSearchUseCase.fetchPageOf(this$0, $suggestion, it.getPfmId(), $page);
    }

    private static final Pair zipCountWithAccounts(Pair $dstr$totalCount$transactions, List accounts) {
        Intrinsics.checkNotNullParameter($dstr$totalCount$transactions, "$dstr$totalCount$transactions");
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        // For example, the pair (42, [t1, t2]) yields totalCount 42 and transactions [t1, t2].
        // AccountsZipper.zip combines those transactions with the account list, and the count
        // passes through unchanged.
        int totalCount = ((Number)$dstr$totalCount$transactions.component1()).intValue();
        List transactions = (List)$dstr$totalCount$transactions.component2();
        return TuplesKt.to(totalCount, AccountsZipper.zip(transactions, accounts));
    }
}
