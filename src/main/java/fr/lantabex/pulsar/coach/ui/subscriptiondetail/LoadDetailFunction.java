package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import unnamed.lh7;
import unnamed.sh2;
import unnamed.xi2;

/**
 * Bound reference to the presenter's debounced reload, registered as the period callback. The
 * receiver must be a SubscriptionDetailPresenter.
 */
final class LoadDetailFunction extends xi2 implements sh2 {
    LoadDetailFunction(Object obj) {
        super(0, obj, SubscriptionDetailPresenter.class, "loadSubscriptionDetailAndTransactionsWithDebounce", "loadSubscriptionDetailAndTransactionsWithDebounce()V", 0);
    }

    @Override
    public Object invoke() {
        call();
        return lh7.a;
    }

    public final void call() {
        ((SubscriptionDetailPresenter) this.receiver).loadSubscriptionDetailAndTransactionsWithDebounce();
    }
}
