/*
 * Bound function reference used as the click action of the enrollment menu entry; invoking it
 * calls onPaylibTransferClicked on the presenter passed to the constructor.
 */
package fr.lantabex.pulsar.transfer.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class PaylibTransferClickHandler extends FunctionReferenceImpl implements Function0 {
    PaylibTransferClickHandler(Object presenter) {
        super(0, presenter, TransferMainPresenter.class, "onPaylibTransferClicked", "onPaylibTransferClicked()V", 0);
    }

    @Override
    public Object invoke() {
        click();
        return Unit.INSTANCE;
    }

    public final void click() {
        ((TransferMainPresenter) this.receiver).onPaylibTransferClicked();
    }
}
