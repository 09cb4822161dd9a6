package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import unnamed.AccountsZipper;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Mapper;
import unnamed.Pair2;
import unnamed.SearchSuggestion;
import unnamed.Single;
import unnamed.Single2;
import unnamed.SuggestionItem;
import unnamed.SynthesisRepository;
import unnamed.TuplesKt;

/**
 * Page loader for one suggestion. Invoked with a page number, it yields the total count and the
 * transactions paired with the user's accounts.
 */
final class SuggestionPageFetcher extends Lambda implements Function1 {
    final TransactionSearchUseCase useCase;
    final String accountId;
    final SearchSuggestion suggestion;

    @NotNull
    public final Single2<Pair2<Integer, List<SuggestionItem>>> fetchSuggestions(int page) {
        Single2 transactionsSingle;
        // With an account id, pages are fetched by the resolved account's pfmId, not by the id
        // itself. In the other branch accountId is always null, so the repository receives null.
        if (accountId != null) {
            Single2 accountSingle = TransactionSearchUseCase.getSynthesisRepository(useCase).findAccount(accountId);
            TransactionSearchUseCase useCase = this.useCase;
            SearchSuggestion suggestion = this.suggestion;
            transactionsSingle = accountSingle.flatMap((Mapper<Account, Single>) account -> loadSuggestionPage(useCase, suggestion, page, account));
        } else {
            transactionsSingle = TransactionSearchUseCase.fetchPageOf(useCase, suggestion, this.accountId, page);
        }

        // Mask 3 makes getAccounts use its defaults for both leading arguments, so the null and
        // false passed here do not apply. zip waits for both sources, and a failure in either
        // fails the page.
        Single2 result = Single2.zip(transactionsSingle, SynthesisRepository.getAccounts$default(TransactionSearchUseCase.getSynthesisRepository(useCase), (String)null, false, 3, (Object)null), (Pair2 pair, List accounts) -> zipCountWithAccounts(pair, accounts));
        Intrinsics.checkNotNullExpressionValue(result, "zip(\n            searchS\u2026)\n            }\n        )");
        return result;
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be a Number; its int value is the page.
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

    private static final Pair2 zipCountWithAccounts(Pair2 $dstr$totalCount$transactions, List accounts) {
        Intrinsics.checkNotNullParameter($dstr$totalCount$transactions, "$dstr$totalCount$transactions");
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        int totalCount = ((Number)$dstr$totalCount$transactions.component1()).intValue();
        List transactions = (List)$dstr$totalCount$transactions.component2();
        // The count passes through unchanged; only the transaction list is combined with the
        // accounts.
        return TuplesKt.to(totalCount, AccountsZipper.zip(transactions, accounts));
    }
}
