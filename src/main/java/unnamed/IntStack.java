/*
 * A growable stack of primitive ints. It is backed by an array that starts with ten slots and
 * doubles when full, and size counts the live entries from index zero.
 */
package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class IntStack {
    private int size;

    @NotNull
    private int[] items = new int[10];

    public final int getSize() {
        return this.size;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    public final int peek() {
        // The stack must not be empty; peekOrDefault is the checked form of this call.
        return this.items[this.size - 1];
    }

    public final int peekOrDefault(int i) {
        return this.size > 0 ? peek() : i;
    }

    /**
     * Like peek, this requires a non-empty stack.
     */
    public final int pop() {
        int[] stackItems = this.items;
        int index = this.size - 1;
        this.size = index;
        return stackItems[index];
    }

    public final void push(int i) {
        int currentSize = this.size;
        // Growth example: the 11th push finds size 10 equal to the array length, so the items are
        // copied into a 20-slot array.
        if (currentSize >= this.items.length) {
            int[] oldItems = this.items;
            int[] copyOf = Arrays.copyOf(oldItems, oldItems.length * 2);
            Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
            this.items = copyOf;
        }
        int[] stackItems = this.items;
        int index = this.size;
        this.size = index + 1;
        stackItems[index] = i;
    }

    public final void clear() {
        // Only the count is reset; old values stay in the array and are overwritten by later
        // pushes.
        this.size = 0;
    }
}
