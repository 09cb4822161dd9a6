/*
 * Bound function reference used as the click action of the history menu entry; invoking it calls
 * onHistoryTransferClicked on the presenter passed to the constructor.
 */
package fr.lantabex.pulsar.transfer.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class HistoryTransferClickHandler extends FunctionReferenceImpl implements Function0 {
    HistoryTransferClickHandler(Object presenter) {
        super(0, presenter, TransferMainPresenter.class, "onHistoryTransferClicked", "onHistoryTransferClicked()V", 0);
    }

    @Override
    public Object invoke() {
        click();
        return Unit.INSTANCE;
    }

    public final void click() {
        ((TransferMainPresenter) this.receiver).onHistoryTransferClicked();
    }
}
