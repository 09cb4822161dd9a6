/*
 * Three document request kinds that implement DocumentRequestSpec entirely through its
 * DefaultImpls helpers, passing the constant itself. The dispatcher, duration and key of every
 * constant therefore come from those shared helpers.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum DocumentRequestType implements DocumentRequestSpec {
    BLUE_EDOC_ELIGIBILITY,
    BLUE_EDOC_CONTRACT,
    USER_EMAIL;

    @NotNull
    @Override
    public Dispatcher getDispatcher() {
        return DocumentRequestSpec.DefaultImpls.getDispatcher(this);
    }

    @Override
    public long getDuration() {
        return DocumentRequestSpec.DefaultImpls.getDuration(this);
    }

    @Nullable
    @Override
    public RequestKey getKey(@Nullable Object param) {
        return DocumentRequestSpec.DefaultImpls.getKey(this, param);
    }
}
