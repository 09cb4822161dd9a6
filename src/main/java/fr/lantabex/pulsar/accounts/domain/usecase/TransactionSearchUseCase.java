/*
 * Runs transaction searches and pages through suggestion results. search returns suggestions for a
 * query; when an account id is given, it first resolves that account's pfmId through the
 * SynthesisRepository to scope the search. searchSuggestionsPage delegates each page to a
 * SuggestionPageFetcher. That fetcher calls back into this class through the static accessors
 * getSynthesisRepository and fetchPageOf, because the repository and fetchTransactionsPage are
 * private.
 */
package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Account;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Pagination;
import kotlin.Pair;
import unnamed.SearchSuggestion;
import io.reactivex.Single;
import io.reactivex.Single;
import unnamed.SuggestionItem;
import unnamed.SynthesisRepository;
import unnamed.Transaction;
import unnamed.TransactionRepository;

public final class TransactionSearchUseCase {
    @NotNull
    private final TransactionRepository transactionRepository;
    @NotNull
    private final SynthesisRepository synthesisRepository;

    public TransactionSearchUseCase(@NotNull TransactionRepository transactionRepository, @NotNull SynthesisRepository synthesisRepository) {
        Intrinsics.checkNotNullParameter(transactionRepository, "transactionRepository");
        Intrinsics.checkNotNullParameter(synthesisRepository, "synthesisRepository");
        this.transactionRepository = transactionRepository;
        this.synthesisRepository = synthesisRepository;
    }

    @NotNull
    public final Single<List<SearchSuggestion>> search(@NotNull String query, @Nullable String accountId) {
        Intrinsics.checkNotNullParameter(query, "query");
        Single result;
        if (accountId != null) {
            final TransactionSearchUseCase useCase = this;
            // The caller's account id is only a lookup key: the repository search receives the
            // found account's pfmId, and a failed lookup fails the result without searching.
            result = this.synthesisRepository.findAccount(accountId).flatMap(account -> searchInAccount(useCase, query, account));
        } else {
            result = this.transactionRepository.searchTransactions(query, (String)null);
        }
        return result;
    }

    @NotNull
    public final Single<Pair<Integer, List<SuggestionItem>>> searchSuggestionsPage(@NotNull SearchSuggestion suggestion, @Nullable String accountId, int page) {
        Intrinsics.checkNotNullParameter(suggestion, "suggestion");
        // The accountId stays unresolved until the fetcher runs. Each page it fetches repeats the
        // account lookup and the account list request.
        return Pagination.paginate$default(page, false, new SuggestionPageFetcher(accountId, this, suggestion), 2, (Object)null);
    }

    public static final SynthesisRepository getSynthesisRepository(TransactionSearchUseCase $this) {
        return $this.synthesisRepository;
    }

    /**
     * Lets SuggestionPageFetcher reach the private fetchTransactionsPage. accountId here is either
     * an account's pfmId or null.
     */
    public static final Single fetchPageOf(TransactionSearchUseCase $this, SearchSuggestion suggestion, String accountId, int page) {
        return $this.fetchTransactionsPage(suggestion, accountId, page);
    }

    private static final Single searchInAccount(TransactionSearchUseCase this$0, String $query, Account it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($query, "$query");
        Intrinsics.checkNotNullParameter(it, "it");
        Single result = this$0.transactionRepository.searchTransactions($query, it.getPfmId());
        return result;
    }

    /**
     * Passes the suggestion, account id and page straight to the repository, whose result pairs an
     * integer with that page's transactions.
     */
    private final Single<Pair<Integer, List<Transaction>>> fetchTransactionsPage(SearchSuggestion suggestion, String accountId, int page) {
        return this.transactionRepository.fetchSearchPage(suggestion, accountId, page);
    }
}
