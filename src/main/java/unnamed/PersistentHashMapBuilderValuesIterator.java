/*
 * Iterates over the values of a PersistentHashMapBuilder. The base iterator is handed, at
 * construction, an array of node iterators that this class builds, each one a
 * TrieNodeValuesIterator, so every step of the iteration yields a value rather than a key or an
 * entry.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderBaseIterator;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNodeValuesIterator;
import kotlin.jvm.internal.Intrinsics;

public final class PersistentHashMapBuilderValuesIterator<K, V>
extends PersistentHashMapBuilderBaseIterator<K, V, V> {
    /**
     * Fills all eight iterator slots with fresh TrieNodeValuesIterator instances, so no slot is null when passed to
     * the parent constructor.
     */
    public PersistentHashMapBuilderValuesIterator(@NotNull PersistentHashMapBuilder<K, V> builder) {
        super(builder, iterators(builder));
    }

    /**
     * Static so that it can build the array inside the super call, since Java allows no statement
     * before super() in a constructor.
     */
    private static TrieNodeBaseIterator[] iterators(PersistentHashMapBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The array size is the number of node iterators the base class receives.
        TrieNodeBaseIterator[] iterators = new TrieNodeBaseIterator[8];
        int n = 0;
        int n2 = iterators.length;
        while (n < n2) {
            int index = n++;
            // A new instance per slot, so no two slots share one iterator.
            iterators[index] = new TrieNodeValuesIterator<>();
        }
        return iterators;
    }
}
