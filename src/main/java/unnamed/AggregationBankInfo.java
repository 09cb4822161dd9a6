/*
 * A cache key identified only by an integer bank id. Dispatcher, expiry and withValue come from
 * the CacheKey interface's default implementations, while equality and hashing use the id alone.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AggregationBankInfo implements CacheKey {
    private final int bankId;

    public AggregationBankInfo(final int id) {
        this.bankId = id;
    }

    @Override
    @NotNull
    public Dispatcher getDispatcher() {
        return CacheKey.DefaultImpls.getDispatcher(this);
    }

    @Override
    public long getExpiry() {
        return CacheKey.DefaultImpls.getExpiry(this);
    }

    @Override
    @Nullable
    public CacheKey withValue(@Nullable final Object cacheValue) {
        return CacheKey.DefaultImpls.withValue(this, cacheValue);
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        // Two instances are equal exactly when their ids match, whatever instance created them.
        return this == other || (other instanceof AggregationBankInfo && this.bankId == ((AggregationBankInfo) other).bankId);
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps it consistent with equals; for example, id 42
        // hashes to 42.
        return this.bankId;
    }

    @Override
    @NotNull
    public String toString() {
        return "AggregationBankInfo(id=" + this.bankId + ")";
    }
}
