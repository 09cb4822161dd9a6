/*
 * Immutable pair of an integer position and a value, with value-based equality, componentN
 * accessors for destructuring and a readable toString.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final T getValue() {
        return this.value;
    }
    
    public final int component1() {
        return this.index;
    }
    
    public final T component2() {
        return this.value;
    }
    
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        // Values are compared null-safely, so two pairs with the same index and null values are
        // equal.
        return this.index == indexedValue.index && Intrinsics.areEqual(this.value, indexedValue.value);
    }
    
    public int hashCode() {
        int i = this.index * 31;
        T t = this.value;
        // Index 2 with a null value hashes to 62; with the value "a" (hash 97) the result is 159.
        return i + (t == null ? 0 : t.hashCode());
    }
    
    @NotNull
    public String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }

    private final int index;

    private final T value;
}
