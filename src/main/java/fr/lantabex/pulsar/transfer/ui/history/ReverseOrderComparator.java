/*
 * Comparator that sorts transfer models by descending date, used for the standing-transfer list.
 */
package fr.lantabex.pulsar.transfer.ui.history;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import unnamed.TransferModel;

public final class ReverseOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        // Arguments are swapped, so an earlier t1 yields a positive result and lands after t2;
        // compareValues ranks null lowest, which sends null dates last.
        return ComparisonsKt.compareValues(((TransferModel) t2).getDate(), ((TransferModel) t1).getDate());
    }
}
