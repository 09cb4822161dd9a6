package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Four-argument reference to PaginationPresenter.Companion.shouldLoadNextPageByCount. Only the
 * first argument may be null; the other three are unboxed through Number, so a null there throws a
 * NullPointerException.
 */
final class ShouldLoadNextPageFunction extends FunctionReferenceImpl implements Function4 {
    ShouldLoadNextPageFunction(Object obj) {
        super(4, obj, PaginationPresenter.Companion.class, "shouldLoadNextPageByCount", "shouldLoadNextPageByCount(Ljava/lang/Integer;III)Z", 0);
    }

    @NotNull
    public final Boolean call(@Nullable Integer num, int i, int i2, int i3) {
        return ((PaginationPresenter.Companion) this.receiver).shouldLoadNextPageByCount(num, i, i2, i3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return call((Integer) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue(), ((Number) obj4).intValue());
    }
}
