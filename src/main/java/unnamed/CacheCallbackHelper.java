/*
 * Records whether any key passed to onKey satisfied a filter predicate. The first match sets a
 * flag that stays set until reset is called, and wasCalled reads that flag.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CacheCallbackHelper implements CacheCallbacks {
    @NotNull
    private final Function1<CacheKey, Boolean> filter;
    private boolean called;

    public CacheCallbackHelper(@NotNull Function1<? super CacheKey, Boolean> filter) {
        super();
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.filter = (Function1<CacheKey, Boolean>) filter;
    }

    @Override
    public <T extends CacheKey> void onKey(@NotNull T key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A key the filter rejects leaves the flag as it was, so a rejection never clears an
        // earlier match.
        if (this.filter.invoke(key).booleanValue()) {
            this.called = true;
        }

    }

    public final boolean wasCalled() {
        return this.called;
    }

    public final void reset() {
        this.called = false;
    }

    @Override
    @NotNull
    public String toString() {
        return "CacheCallBackHelper(filter=" + this.filter + ')';
    }

    @Override
    public int hashCode() {
        // Equality and hashing use only the filter, so two helpers sharing a filter are equal
        // whatever their called state.
        return this.filter.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this != other) {
            if(!(other instanceof CacheCallbackHelper)) {
                return false;
            }

            CacheCallbackHelper that = (CacheCallbackHelper)other;
            if(!Intrinsics.areEqual(this.filter, that.filter)) {
                return false;
            }
        }

        return true;
    }
}
