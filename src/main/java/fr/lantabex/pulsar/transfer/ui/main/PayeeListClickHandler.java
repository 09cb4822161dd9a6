/*
 * Bound function reference used as the click action of the payee list menu entry; invoking it
 * calls onPayeeListTransferClicked on the presenter passed to the constructor.
 */
package fr.lantabex.pulsar.transfer.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class PayeeListClickHandler extends FunctionReferenceImpl implements Function0 {
    PayeeListClickHandler(Object presenter) {
        super(0, presenter, TransferMainPresenter.class, "onPayeeListTransferClicked", "onPayeeListTransferClicked()V", 0);
    }

    @Override
    public Object invoke() {
        click();
        return Unit.INSTANCE;
    }

    public final void click() {
        ((TransferMainPresenter) this.receiver).onPayeeListTransferClicked();
    }
}
