package fr.lantabex.pulsar.transfer.ui.payeedetail;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Callback for the dialog that confirms the payee's deletion. Invoking it closes the payee's
 * detail with a result, as the payee no longer exists.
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
