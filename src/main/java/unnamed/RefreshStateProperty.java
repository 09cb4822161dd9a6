/*
 * Kotlin reflection property reference bound to one SynthesisViewModel. Its get reads that model's
 * internalRefreshState subject through the static accessor.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.PropertyReference0Impl;

final class RefreshStateProperty extends PropertyReference0Impl {

    @Override
    @Nullable
    public Object get() {
        return SynthesisViewModel.getInternalRefreshState((SynthesisViewModel) this.receiver);
    }

    /**
     * The signature string must match the accessor's JVM name and return type for reflection to
     * resolve it.
     */
    RefreshStateProperty(Object obj) {
        super(obj, SynthesisViewModel.class, "internalRefreshState",
                "getInternalRefreshState()Lio/reactivex/subjects/PublishSubject;", 0);
    }
}
