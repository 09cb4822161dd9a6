/*
 * Picks the sticky header for a lazily composed list and positions it. From the header indexes it
 * finds the last header at or before the first visible item and the header after that one. It then
 * reads both headers' offsets from the visible items. If the current header is not composed, it
 * reuses the one from the previous pass or asks the item provider for it, and inserts it at the
 * front of the visible list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StickyHeaderResolver {
    /**
     * Returns null when no header index is at or before the first visible item; otherwise returns
     * the header item with its offset already set. May insert that item at position 0 of
     * composedVisibleItems.
     */
    @Nullable
    public static final ComposedItem resolveStickyHeader(@NotNull List<ComposedItem> composedVisibleItems,
                                                         @Nullable List<ComposedItem> previousFirstVisibleItems,
                                                         @NotNull ItemProvider itemProvider,
                                                         @NotNull List<Integer> headerIndexes,
                                                         int firstVisibleItemScrollOffset) {
        Intrinsics.checkNotNullParameter(composedVisibleItems, "composedVisibleItems");
        Intrinsics.checkNotNullParameter(itemProvider, "itemProvider");
        Intrinsics.checkNotNullParameter(headerIndexes, "headerIndexes");
        // composedVisibleItems must not be empty, since first() throws on an empty list.
        int firstVisibleIndex = CollectionsKt.first(composedVisibleItems).getIndex();
        int currentHeaderIndex = -1;
        int nextHeaderIndex = -1;
        // headerIndexes must be ascending: the scan stops at the first header past
        // firstVisibleIndex. For example, headers [0, 5, 12] with first visible 8 give current 5 and
        // next 12.
        int size = headerIndexes.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int index = i + 1;
                if (((Number) headerIndexes.get(i)).intValue() <= firstVisibleIndex) {
                    currentHeaderIndex = ((Number) headerIndexes.get(i)).intValue();
                    int it = i + 1;
                    // Each header at or before the first visible index overwrites current. next
                    // becomes the following entry, or -1 when current is the last header.
                    nextHeaderIndex = ((Number) ((it < 0 || it > CollectionsKt.getLastIndex(headerIndexes)) ? -1 : headerIndexes.get(it))).intValue();
                    if (index > size) {
                        break;
                    } else {
                        i = index;
                    }
                } else {
                    break;
                }
            }
        }
        // MIN_VALUE marks a header that is not among the visible items, whose offset is therefore
        // unknown.
        int currentHeaderOffset = Integer.MIN_VALUE;
        int nextHeaderOffset = Integer.MIN_VALUE;
        ComposedItem currentHeaderItem = null;
        int size2 = composedVisibleItems.size() - 1;
        if (size2 >= 0) {
            int i2 = 0;
            while (true) {
                int index2 = i2 + 1;
                ComposedItem composedItem = composedVisibleItems.get(i2);
                if (composedItem.getIndex() == currentHeaderIndex) {
                    currentHeaderItem = composedItem;
                    currentHeaderOffset = composedItem.getOffset();
                } else if (composedItem.getIndex() == nextHeaderIndex) {
                    nextHeaderOffset = composedItem.getOffset();
                }
                if (index2 > size2) {
                    break;
                } else {
                    i2 = index2;
                }
            }
        }
        // No header at or before the first visible item, including the case of an empty
        // headerIndexes list, means there is no sticky header.
        if (currentHeaderIndex == -1) {
            return null;
        }
        if (currentHeaderItem == null) {
            // A header found among the previous first visible items is reused; otherwise the
            // provider builds it from a key for its index. Either way it goes to position 0 of
            // composedVisibleItems, and the caller sees that list changed.
            if (previousFirstVisibleItems != null) {
                Iterator<ComposedItem> iterator = previousFirstVisibleItems.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        ComposedItem candidate = iterator.next();
                        if (candidate.getIndex() == currentHeaderIndex) {
                            currentHeaderItem = candidate;
                            break;
                        }
                    } else {
                        currentHeaderItem = null;
                        break;
                    }
                }
                ComposedItem composedItem2 = currentHeaderItem;
                if (composedItem2 != null) {
                    composedVisibleItems.add(0, composedItem2);
                    currentHeaderItem = composedItem2;
                }
            }
            if (currentHeaderItem == null) {
                currentHeaderItem = itemProvider.getItem(KeyFactory.createKey(currentHeaderIndex));
                composedVisibleItems.add(0, currentHeaderItem);
            }
        }
        // A header whose offset is unknown sits at -firstVisibleItemScrollOffset; a visible one
        // keeps its own offset if that is larger. The next header then pushes it up. With scroll
        // offset 30, next header at 40 and size 60, the result is min(-30, 40 - 60) = -30; with
        // the next header at 20 it becomes -40.
        int offset = currentHeaderOffset == Integer.MIN_VALUE ? -firstVisibleItemScrollOffset : Math.max(-firstVisibleItemScrollOffset, currentHeaderOffset);
        currentHeaderItem.setOffset(nextHeaderOffset != Integer.MIN_VALUE ? Math.min(offset, nextHeaderOffset - currentHeaderItem.getSize()) : offset);
        return currentHeaderItem;
    }
}
