/*
 * No-argument Kotlin function reference bound to a SubscriptionDetailPresenter: invoking it runs
 * loadSubscriptionDetailAndTransactionsWithDebounce and returns Unit. registerPeriodCallback hands
 * it to PagingPeriodManager as the period-change callback.
 */
package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class LoadDetailFunction extends FunctionReferenceImpl implements Function0 {
    LoadDetailFunction(Object obj) {
        super(0, obj, SubscriptionDetailPresenter.class, "loadSubscriptionDetailAndTransactionsWithDebounce", "loadSubscriptionDetailAndTransactionsWithDebounce()V", 0);
    }

    @Override
    public Object invoke() {
        call();
        return Unit.INSTANCE;
    }

    public final void call() {
        ((SubscriptionDetailPresenter) this.receiver).loadSubscriptionDetailAndTransactionsWithDebounce();
    }
}
