/*
 * Bound function reference used as the click action of the optional external menu entry; invoking
 * it calls onTransferWiseClicked on the presenter passed to the constructor.
 */
package fr.lantabex.pulsar.transfer.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class TransferWiseClickHandler extends FunctionReferenceImpl implements Function0 {
    TransferWiseClickHandler(Object presenter) {
        super(0, presenter, TransferMainPresenter.class, "onTransferWiseClicked", "onTransferWiseClicked()V", 0);
    }

    @Override
    public Object invoke() {
        click();
        return Unit.INSTANCE;
    }

    public final void click() {
        ((TransferMainPresenter) this.receiver).onTransferWiseClicked();
    }
}
