/*
 * Serves paged transaction history for an account, a card, or one instruction on a card.
 * fetchHistory picks the source from the input's subtype and looks up the account or card through
 * the SynthesisRepository. Once the pfmId is known, it hands a page fetcher to
 * Pagination.paginate$default. The mutable filter, which defaults to HistoryFilter.ALL, is shared
 * state read by the account and card fetchers each time they request a page, so setFilter and
 * resetFilter change what later pages return.
 */
package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import unnamed.Card;
import unnamed.HistoryFilter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Pagination;
import kotlin.Pair;
import io.reactivex.Single;
import unnamed.SynthesisRepository;
import unnamed.Transaction;
import unnamed.TransactionRepository;
import unnamed.TransactionsHistoryInput;
import io.reactivex.Single;

public final class TransactionHistoryUseCase {
    @NotNull
    private final TransactionRepository transactionRepository;
    @NotNull
    private final SynthesisRepository synthesisRepository;
    /**
     * Not final: setFilter and resetFilter replace it, and the page fetchers read it through
     * getFilter instead of copying it when they are created.
     */
    @NotNull
    private HistoryFilter filter;

    public TransactionHistoryUseCase(@NotNull TransactionRepository transactionRepository, @NotNull SynthesisRepository synthesisRepository) {
        Intrinsics.checkNotNullParameter(transactionRepository, "transactionRepository");
        Intrinsics.checkNotNullParameter(synthesisRepository, "synthesisRepository");
        this.transactionRepository = transactionRepository;
        this.synthesisRepository = synthesisRepository;
        this.filter = HistoryFilter.ALL;
    }

    private final Single<Pair<Integer, List<Transaction>>> fetchByAccount(String accountId, int page) {
        final TransactionHistoryUseCase useCase = this;
        // The id is resolved to an Account first, so the page request cannot start until
        // findAccount emits. A failed lookup fails the returned Single without calling
        // loadForAccount.
        Single result = this.synthesisRepository.findAccount(accountId).flatMap(account -> loadForAccount(page, useCase, account));
        Intrinsics.checkNotNullExpressionValue(result, "synthesisRepository\n    \u2026)\n            }\n        }");
        return result;
    }

    private final Single<Pair<Integer, List<Transaction>>> fetchByCardInstruction(String cardId, String instructionId, int page) {
        final TransactionHistoryUseCase useCase = this;
        // The instruction id is carried into the flatMap unchanged; only the card id goes through
        // findCard.
        Single result = this.synthesisRepository.findCard(cardId).flatMap(card -> loadForCardInstruction(page, useCase, instructionId, card));
        Intrinsics.checkNotNullExpressionValue(result, "synthesisRepository\n    \u2026)\n            }\n        }");
        return result;
    }

    private final Single<Pair<Integer, List<Transaction>>> fetchByCard(String cardId, int page) {
        final TransactionHistoryUseCase useCase = this;
        // Same card lookup as fetchByCardInstruction, but the fetcher created afterwards applies
        // the current filter.
        Single result = this.synthesisRepository.findCard(cardId).flatMap(card -> loadForCard(page, useCase, card));
        Intrinsics.checkNotNullExpressionValue(result, "synthesisRepository\n    \u2026)\n            }\n        }");
        return result;
    }

    @NotNull
    public final HistoryFilter getFilter() {
        return this.filter;
    }

    @NotNull
    public final Single<Pair<Integer, List<Transaction>>> fetchHistory(@NotNull TransactionsHistoryInput transactionsHistoryInput, int page) {
        Intrinsics.checkNotNullParameter(transactionsHistoryInput, "transactionsHistoryInput");
        Single<Pair<Integer, List<Transaction>>> result;
        // Example: ByCard with card id c1 and page 2 calls findCard(c1). If that card has a pfmId,
        // CardPageFetcher later calls fetchForCard with that pfmId, the filter and the page number
        // Pagination supplies.
        if (transactionsHistoryInput instanceof TransactionsHistoryInput.ByAccount) {
            result = this.fetchByAccount(((TransactionsHistoryInput.ByAccount)transactionsHistoryInput).getAccountId(), page);
        } else if (transactionsHistoryInput instanceof TransactionsHistoryInput.ByCard) {
            result = this.fetchByCard(((TransactionsHistoryInput.ByCard)transactionsHistoryInput).getCardId(), page);
        } else {
            // An input that is none of the three handled subtypes throws
            // NoWhenBranchMatchedException synchronously, before any Single is returned.
            if (!(transactionsHistoryInput instanceof TransactionsHistoryInput.ByCardInstruction)) {
                throw new NoWhenBranchMatchedException();
            }

            TransactionsHistoryInput.ByCardInstruction input = (TransactionsHistoryInput.ByCardInstruction)transactionsHistoryInput;
            result = this.fetchByCardInstruction(input.getCardId(), input.getInstructionId(), page);
        }

        return result;
    }

    public final void resetFilter() {
        // Restores the same default the constructor sets.
        this.filter = HistoryFilter.ALL;
    }

    public final void setFilter(@NotNull HistoryFilter filter) {
        // A null filter is rejected here, which keeps getFilter from returning null.
        Intrinsics.checkNotNullParameter(filter, "<set-?>");
        this.filter = filter;
    }

    /**
     * Exposes the private repository so the page fetcher classes in this package can call it.
     */
    public static final TransactionRepository getTransactionRepository(TransactionHistoryUseCase $this) {
        return $this.transactionRepository;
    }

    private static final Single loadForAccount(int $page, TransactionHistoryUseCase this$0, Account account) {
        Single pageInTransactions;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(account, "account");
        // Without a pfmId the fetcher would have no key, so the history becomes an error Single
        // carrying an IllegalStateException instead of reaching the repository.
        if (account.getPfmId() != null) {
            pageInTransactions = Pagination.paginate$default($page, false, new AccountHistoryPageFetcher(this$0, account), 2, (Object)null);
        } else {
            pageInTransactions = Single.error((Throwable)(new IllegalStateException("Account pfmId missing")));
            Intrinsics.checkNotNullExpressionValue(pageInTransactions, "{\n                Single\u2026 missing\"))\n            }");
        }

        return (Single)pageInTransactions;
    }

    private static final Single loadForCardInstruction(int $page, TransactionHistoryUseCase this$0, String $instructionId, Card card) {
        Single pageInTransactions;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(card, "card");
        // Same guard as loadForAccount. The instruction id is not checked and reaches
        // CardInstructionPageFetcher as given.
        if (card.getPfmId() != null) {
            pageInTransactions = Pagination.paginate$default($page, false, new CardInstructionPageFetcher(this$0, card, $instructionId), 2, (Object)null);
        } else {
            pageInTransactions = Single.error((Throwable)(new IllegalStateException("Card pfmId missing")));
            Intrinsics.checkNotNullExpressionValue(pageInTransactions, "{\n                Single\u2026 missing\"))\n            }");
        }

        return (Single)pageInTransactions;
    }

    private static final Single loadForCard(int $page, TransactionHistoryUseCase this$0, Card card) {
        Single pageInTransactions;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(card, "card");
        // A card without a pfmId yields an error Single; otherwise CardPageFetcher is paginated
        // from the requested page.
        if (card.getPfmId() != null) {
            pageInTransactions = Pagination.paginate$default($page, false, new CardPageFetcher(this$0, card), 2, (Object)null);
        } else {
            pageInTransactions = Single.error((Throwable)(new IllegalStateException("Card pfmId missing")));
            Intrinsics.checkNotNullExpressionValue(pageInTransactions, "{\n                Single\u2026 missing\"))\n            }");
        }

        return (Single)pageInTransactions;
    }
}
