/*
 * Four-argument Kotlin function reference bound to PaginationPresenter.Companion, letting the
 * pagination code call shouldLoadNextPageByCount as a plain function; SubscriptionDetailPresenter
 * returns it from getLoadCondition.
 */
package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ShouldLoadNextPageFunction extends FunctionReferenceImpl implements Function4 {
    ShouldLoadNextPageFunction(Object receiver) {
        super(4, receiver, PaginationPresenter.Companion.class, "shouldLoadNextPageByCount", "shouldLoadNextPageByCount(Ljava/lang/Integer;III)Z", 0);
    }

    @NotNull
    public final Boolean call(@Nullable Integer total, int loaded, int pageSize, int pageIndex) {
        return ((PaginationPresenter.Companion) this.receiver).shouldLoadNextPageByCount(total, loaded, pageSize, pageIndex);
    }

    @Override
    public Object invoke(Object total, Object loaded, Object pageSize, Object pageIndex) {
        // Arguments arrive boxed: total is cast to Integer and may be null, while loaded, pageSize
        // and pageIndex are read through Number.intValue.
        return call((Integer) total, ((Number) loaded).intValue(), ((Number) pageSize).intValue(), ((Number) pageIndex).intValue());
    }
}
