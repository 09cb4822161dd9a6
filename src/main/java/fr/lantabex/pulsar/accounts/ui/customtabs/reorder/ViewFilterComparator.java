/*
 * Orders view filters by ascending getOrder value.
 */
package fr.lantabex.pulsar.accounts.ui.customtabs.reorder;

import java.util.Comparator;

import unnamed.ViewFilter;
import kotlin.comparisons.ComparisonsKt;

public final class ViewFilterComparator<T> implements Comparator<ViewFilter> {

    @Override
    public final int compare(final ViewFilter a, final ViewFilter b) {
        // compareValues puts a null order before any non-null order.
        return ComparisonsKt.compareValues(a.getOrder(), b.getOrder());
    }
}
