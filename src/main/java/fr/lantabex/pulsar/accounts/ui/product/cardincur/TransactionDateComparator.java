package fr.lantabex.pulsar.accounts.ui.product.cardincur;

import java.util.Comparator;

import unnamed.CardTransaction;
import kotlin.comparisons.ComparisonsKt;

// Orders transactions from the most recent date to the oldest.
public final class TransactionDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to sort in descending order. compareNullable decides where
        // null dates go.
        return ComparisonsKt.compareValues(((CardTransaction) second).getDate(), ((CardTransaction) first).getDate());
    }
}
