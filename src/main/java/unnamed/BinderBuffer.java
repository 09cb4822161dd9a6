/*
 * Keeps thread-context elements and their values in two parallel arrays sized once at
 * construction, so slot i of each holds the pair from the same push. Pairs are pushed in order,
 * then applyTo hands each value back to its element's restoreThreadContext against one destination
 * context.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ThreadContextElement;

final class BinderBuffer {

    @NotNull
    public final CoroutineContext owner;

    @NotNull
    private final Object[] values;

    @NotNull
    private final ThreadContextElement[] binders;
    private int size;

    public BinderBuffer(@NotNull CoroutineContext owner, int bufferSize) {
        this.owner = owner;
        values = new Object[bufferSize];
        binders = new ThreadContextElement[bufferSize];
    }

    /**
     * No bounds check here: a push beyond the bufferSize given to the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void push(@NotNull ThreadContextElement<?> binder, @Nullable Object newValue) {
        values[size] = newValue;
        binders[size] = binder;
        size++;
    }

    // Restores the stored values in reverse order of insertion
    public final void applyTo(@NotNull CoroutineContext destination) {
        // Starts from the array's last slot rather than from size, so every one of the bufferSize
        // slots is visited and each must have been pushed or checkNotNull throws; with three
        // pushes into a buffer of 3, slots 2, 1, 0 are restored in that order, and a buffer of 0
        // returns at once.
        int i = binders.length - 1;
        if (i < 0) {
            return;
        }
        while (true) {
            int i2 = i - 1;
            ThreadContextElement binder = (ThreadContextElement<?>) binders[i];
            Intrinsics.checkNotNull(binder);
            binder.restoreThreadContext(destination, values[i]);
            if (i2 < 0) {
                return;
            } else {
                i = i2;
            }
        }
    }
}
