/*
 * Fetches one page of a card's transactions. invoke unboxes the page number, and fetchCardPage
 * queries the TransactionRepository with the card's pfmId, the use case's filter as read at that
 * moment, and the page.
 */
package fr.lantabex.pulsar.accounts.domain.usecase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.Card;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import io.reactivex.Single;
import unnamed.Transaction;

final class CardPageFetcher extends Lambda implements Function1 {
    final TransactionHistoryUseCase useCase;
    final Card card;

    @NotNull
    public final Single<Pair<Integer, List<Transaction>>> fetchCardPage(int page) {
        return TransactionHistoryUseCase.getTransactionRepository(useCase).fetchForCard(this.card.getPfmId(), useCase.getFilter(), page);
    }

    @Override
    public Object invoke(Object object) {
        // A page argument that is not a Number fails with ClassCastException.
        return fetchCardPage(((Number)object).intValue());
    }

    CardPageFetcher(TransactionHistoryUseCase useCase, Card card) {
        super(1);
        this.useCase = useCase;
        this.card = card;
    }
}
