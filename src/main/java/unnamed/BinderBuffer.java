package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class BinderBuffer {

    @NotNull
    public final vd1 owner;

    @NotNull
    private final Object[] values;

    @NotNull
    private final Binder[] binders;
    private int size;

    public BinderBuffer(@NotNull vd1 owner, int bufferSize) {
        this.owner = owner;
        values = new Object[bufferSize];
        binders = new Binder[bufferSize];
    }

    /**
     * There is no bounds check, so pushing more than bufferSize values throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void push(@NotNull Binder<?> binder, @Nullable Object newValue) {
        values[size] = newValue;
        binders[size] = binder;
        size++;
    }

    // Restores the stored values in reverse order of insertion
    public final void applyTo(@NotNull vd1 destination) {
        // Walks the whole array, not just size, so every slot must have been pushed. An empty slot
        // fails checkNotNull.
        int i = binders.length - 1;
        if (i < 0) {
            return;
        }
        while (true) {
            int i2 = i - 1;
            Binder binder = (Binder<?>) binders[i];
            Intrinsics.checkNotNull(binder);
            binder.restore(destination, values[i]);
            if (i2 < 0) {
                return;
            } else {
                i = i2;
            }
        }
    }
}
