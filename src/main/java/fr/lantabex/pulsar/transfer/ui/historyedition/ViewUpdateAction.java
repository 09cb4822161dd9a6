/*
 * No-argument callback that asks a captured view to refresh after a successful transfer update.
 */
package fr.lantabex.pulsar.transfer.ui.historyedition;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.TransferHistoryEditionView;
import kotlin.Unit;

final class ViewUpdateAction extends Lambda implements Function0 {
    /**
     * Captured at construction, so a later run through postViewUpdate refreshes that same view.
     */
    final TransferHistoryEditionView $view;

    ViewUpdateAction(TransferHistoryEditionView transferHistoryEditionView) {
        super(0);
        this.$view = transferHistoryEditionView;
    }

    @Override
    public Object invoke() {
        invokeInternal();
        return Unit.INSTANCE;
    }

    public final void invokeInternal() {
        this.$view.refreshAfterUpdate();
    }
}
