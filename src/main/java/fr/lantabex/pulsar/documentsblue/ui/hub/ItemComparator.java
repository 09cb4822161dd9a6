/*
 * Compares document items by getOrder, lowest first, so DocumentsHubPresenter can sort its hub
 * entries from lowest to highest order.
 */
package fr.lantabex.pulsar.documentsblue.ui.hub;

import java.util.Comparator;

import unnamed.DocumentItem;
import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator<T> implements Comparator<DocumentItem> {

    @Override
    public final int compare(DocumentItem p1, DocumentItem p2) {
        return ComparisonsKt.compareValues(p1.getOrder(), p2.getOrder());
    }
}
