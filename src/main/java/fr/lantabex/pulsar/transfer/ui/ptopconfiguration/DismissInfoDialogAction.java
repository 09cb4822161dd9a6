/*
 * Shared stateless dialog action that only dismisses a generic message dialog; the presenter
 * attaches it to the Paylib-unavailable message, so the user stays on the screen.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import org.jetbrains.annotations.NotNull;

import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class DismissInfoDialogAction extends Lambda implements Function1 {
    public static final DismissInfoDialogAction INSTANCE = new DismissInfoDialogAction();

    public final void dismissDialog(@NotNull GenericErrorDialog $this$displayGenericMessage) {
        Intrinsics.checkNotNullParameter($this$displayGenericMessage, "$this$displayGenericMessage");

        $this$displayGenericMessage.dismiss();
    }

    @Override
    public Object invoke(Object dialog) {
        this.dismissDialog((GenericErrorDialog) dialog);
        return Unit.INSTANCE;
    }

    DismissInfoDialogAction() {
        super(1);
    }
}
