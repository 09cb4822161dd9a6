/*
 * Enum with a single constant, CUSTOMER_SYNTHESIS_VIEW, used as a CacheKey. Its source, id and
 * resolve all come from CacheKey's DefaultImpls, so it serves as one fixed key.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum CustomerSynthesisViewKey implements CacheKey {
    CUSTOMER_SYNTHESIS_VIEW;

    @Override
    @NotNull
    public Dispatcher getSource() {
        return CacheKey.DefaultImpls.getSource(this);
    }

    @Override
    public long getId() {
        return CacheKey.DefaultImpls.getId(this);
    }

    @Override
    @Nullable
    public CacheKey resolve(@Nullable Object value) {
        return CacheKey.DefaultImpls.resolve(this, value);
    }
}
