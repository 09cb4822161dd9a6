/*
 * Orders extra-menu entries by ascending position for the presenter's sort, returning 0 when
 * positions are equal.
 */
package fr.lantabex.pulsar.appcommon.ui.extra;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ExtraMenuPositionComparator<T> implements Comparator<ExtraMenuFeature> {
    @Override
    public final int compare(ExtraMenuFeature first, ExtraMenuFeature second) {
        return ComparisonsKt.compareValues(first.getPosition(), second.getPosition());
    }
}
