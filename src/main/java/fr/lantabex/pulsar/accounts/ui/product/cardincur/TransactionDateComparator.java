package fr.lantabex.pulsar.accounts.ui.product.cardincur;

import java.util.Comparator;

import unnamed.CardTransaction;
import unnamed.Comparisons;

// Orders transactions from the most recent date to the oldest.
public final class TransactionDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to sort in descending order. compareNullable decides where
        // null dates go.
        return Comparisons.compareNullable(((CardTransaction) second).getDate(), ((CardTransaction) first).getDate());
    }
}
