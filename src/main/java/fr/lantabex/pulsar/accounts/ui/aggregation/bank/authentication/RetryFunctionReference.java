/*
 * Bound function reference to TransferScreen.retry on a given receiver, used as the action after a
 * failed connection request. Invoking it calls retry on that receiver.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import unnamed.TransferScreen;
import kotlin.Unit;

final class RetryFunctionReference extends FunctionReference implements Function0 {
    RetryFunctionReference(Object receiver) {
        // The name and "retry()V" signature describe the referenced method; the stored receiver is
        // cast back to TransferScreen on each call.
        super(0, receiver, TransferScreen.class, "retry", "retry()V", 0);
    }

    public final void callRetry() {
        ((TransferScreen) this.receiver).retry();
    }

    @Override
    public Object invoke() {
        this.callRetry();
        return Unit.INSTANCE;
    }
}
