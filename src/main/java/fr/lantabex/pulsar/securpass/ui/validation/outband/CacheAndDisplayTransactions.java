/*
 * Deferred action the outband presenter hands to its view once pending transactions are retrieved.
 * When the view invokes it, the list goes into the presenter's cache and then the first
 * transaction is displayed.
 */
package fr.lantabex.pulsar.securpass.ui.validation.outband;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ValidationTransaction;

final class CacheAndDisplayTransactions extends Lambda implements Function0 {
    final OutbandValidationPresenter presenter;
    final List<ValidationTransaction> transactions;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        // The list has to be cached first, because displayFirstTransaction looks the current
        // transaction up in this same cache.
        OutbandValidationPresenter.access$getOutbandCache(presenter).cache(transactions);
        OutbandValidationPresenter.access$displayFirstTransaction(presenter);
    }

    CacheAndDisplayTransactions(OutbandValidationPresenter presenter, List<ValidationTransaction> transactions) {
        super(0);
        this.presenter = presenter;
        this.transactions = transactions;
    }
}
