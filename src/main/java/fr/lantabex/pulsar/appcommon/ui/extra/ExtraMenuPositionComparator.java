package fr.lantabex.pulsar.appcommon.ui.extra;

import java.util.Comparator;

import unnamed.Comparisons;

/**
 * Sorts entries by ascending position; equal positions compare as 0.
 */
public final class ExtraMenuPositionComparator<T> implements Comparator<ExtraMenuFeature> {
    @Override
    public final int compare(ExtraMenuFeature first, ExtraMenuFeature second) {
        return Comparisons.compareValues(first.getPosition(), second.getPosition());
    }
}
