package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.d;

import org.jetbrains.annotations.NotNull;

public final class jh4<K, V>
extends eh4<K, V, V> {
    /**
     * Fills all eight iterator slots with fresh de7 instances, so no slot is null when passed to
     * the parent constructor.
     */
    public jh4(@NotNull PersistentHashMapBuilder<K, V> builder) {
        Intrinsics.f(builder, "builder");
        d[] iterators = new d[8];
        int n = 0;
        int n2 = iterators.length;
        while (n < n2) {
            int index = n++;
            iterators[index] = new de7<>();
        }
        super(builder, iterators);
    }
}
