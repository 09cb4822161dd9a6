/*
 * Fetches one page of a card's transactions tied to a single instruction. invoke unboxes the page
 * number, and fetchCardInstructionPage queries the use case's TransactionRepository with the
 * card's pfmId, the instruction id and that page.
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

final class CardInstructionPageFetcher extends Lambda implements Function1 {
    final TransactionHistoryUseCase useCase;
    final Card card;
    final String instructionId;

    @NotNull
    public final Single<Pair<Integer, List<Transaction>>> fetchCardInstructionPage(int page) {
        // Unlike the account and card fetchers, no history filter is passed here, so setFilter has
        // no effect on these pages.
        return TransactionHistoryUseCase.getTransactionRepository(useCase).fetchForCardInstruction(this.card.getPfmId(), this.instructionId, page);
    }

    @Override
    public Object invoke(Object object) {
        return fetchCardInstructionPage(((Number)object).intValue());
    }

    CardInstructionPageFetcher(TransactionHistoryUseCase useCase, Card card, String instructionId) {
        super(1);
        this.useCase = useCase;
        this.card = card;
        this.instructionId = instructionId;
    }
}
