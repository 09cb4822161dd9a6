/*
 * Kotlin one-argument function object that only dismisses the given error dialog; the history
 * presenter passes its shared INSTANCE as the action of the enrollment message.
 */
package fr.lantabex.pulsar.transfer.ui.history;

import org.jetbrains.annotations.NotNull;

import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DismissAction extends Lambda implements Function1 {
    public static final DismissAction INSTANCE = new DismissAction();

    public final void invoke(@NotNull GenericErrorDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        // The untyped bridge casts to GenericErrorDialog, so any other argument throws
        // ClassCastException, and returns Unit as Kotlin's Function1 expects.
        invoke((GenericErrorDialog) o);
        return Unit.INSTANCE;
    }

    DismissAction() {
        super(1);
    }
}
