/*
 * Cache key for one account's card data. getSource, getId and resolve all defer to CardCacheKey's
 * default implementations, and the key's identity rests on accountId alone.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CardOutstandingSynthesisKey implements CardCacheKey {
    @NotNull
    private final String accountId;

    /**
     * accountId must be non-null; it is the only state and does not change after construction.
     */
    public CardOutstandingSynthesisKey(@NotNull String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        this.accountId = accountId;
    }

    @Override
    @NotNull
    public Dispatcher getSource() {
        return CardCacheKey.DefaultImpls.getSource(this);
    }

    @Override
    public long getId() {
        return CardCacheKey.DefaultImpls.getId(this);
    }

    @Override
    @Nullable
    public CacheKey resolve(@Nullable Object value) {
        return CardCacheKey.DefaultImpls.resolve(this, value);
    }

    /**
     * Two keys are equal exactly when their account ids are equal, which matches hashCode, so a
     * new key for the same account finds entries stored under an earlier one.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardOutstandingSynthesisKey)) {
            return false;
        }
        CardOutstandingSynthesisKey otherAsCard = (CardOutstandingSynthesisKey) other;
        if (!Intrinsics.areEqual(this.accountId, otherAsCard.accountId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.accountId.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "CardOustandingSynthesisViewsKey(accountId=" + this.accountId + ")";
    }

}
