/*
 * Wraps another transaction comparator and, only when it reports a tie, orders by time with the
 * later time first, putting null times last.
 */
package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import java.util.Comparator;

import unnamed.Transaction;
import kotlin.comparisons.ComparisonsKt;

public final class TieBreakingComparator<T> implements Comparator {
    final Comparator baseComparator;

    public TieBreakingComparator(Comparator comparator) {
        this.baseComparator = comparator;
    }

    @Override
    public final int compare(Object o, Object o1) {
        int result = this.baseComparator.compare(o, o1);
        return result == 0 ? ComparisonsKt.compareValues(((Transaction) o1).getTime(), ((Transaction) o).getTime()) : result;
    }
}
