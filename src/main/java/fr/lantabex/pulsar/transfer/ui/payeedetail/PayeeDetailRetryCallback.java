package fr.lantabex.pulsar.transfer.ui.payeedetail;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Callback for the confirmation dialog. Invoking it asks the presenter's view to retry loading the
 * payee.
 */
final class PayeeDetailRetryCallback
    extends Lambda
    implements Function0 {

    final PayeeDetailPresenter presenter;

    PayeeDetailRetryCallback(PayeeDetailPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeRetry();
        return Unit.INSTANCE;
    }

    public final void invokeRetry() {
        presenter.getView().finishWithResult();
    }
}
