/*
 * Key identified by a single id string; equality and hash use only that id, and the contract
 * methods pass this instance to the helpers in MobPayItemKeyContract.DefaultImpls.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MobPayItemKey implements MobPayItemKeyContract {
    @NotNull
    private final String id;

    public MobPayItemKey(@NotNull String id) {
        this.id = id;
    }

    @Override
    @NotNull
    public CardContent getCardContent() {
        return MobPayItemKeyContract.DefaultImpls.getCardContent(this);
    }

    @Override
    public long getTimestamp() {
        return MobPayItemKeyContract.DefaultImpls.getTimestamp(this);
    }

    @Override
    @Nullable
    public CacheKey findMatch(@Nullable Object obj) {
        return MobPayItemKeyContract.DefaultImpls.findMatch(this, obj);
    }

    /**
     * Keys are equal exactly when their ids are equal, consistent with hashCode, so they act as
     * map and set keys by id.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobPayItemKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, ((MobPayItemKey) obj).id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "MobPayItemKey(id=" + this.id + ")";
    }
}
