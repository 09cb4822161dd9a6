/*
 * Shared stateless dialog action that only dismisses a generic message dialog and leaves the
 * screen open; the presenter uses it for recoverable BAPI error messages.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import org.jetbrains.annotations.NotNull;

import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class DismissGenericDialogAction extends Lambda implements Function1 {
    public static final DismissGenericDialogAction INSTANCE = new DismissGenericDialogAction();

    public final void dismissDialog(@NotNull GenericErrorDialog $this$displayGenericMessage) {
        Intrinsics.checkNotNullParameter($this$displayGenericMessage, "$this$displayGenericMessage");

        $this$displayGenericMessage.dismiss();
    }

    @Override
    public Object invoke(Object dialog) {
        this.dismissDialog((GenericErrorDialog) dialog);
        return Unit.INSTANCE;
    }

    DismissGenericDialogAction() {
        super(1);
    }
}
