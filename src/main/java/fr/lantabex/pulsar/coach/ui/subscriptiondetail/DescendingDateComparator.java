/*
 * Orders transactions newest date first by comparing the second argument's date against the
 * first's, so null dates sort last.
 */
package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import java.util.Comparator;

import unnamed.Transaction;
import kotlin.comparisons.ComparisonsKt;

public final class DescendingDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return ComparisonsKt.compareValues(((Transaction) o1).getDate(), ((Transaction) o).getDate());
    }
}
