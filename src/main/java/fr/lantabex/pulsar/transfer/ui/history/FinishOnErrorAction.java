/*
 * Dialog action with the same steps as FinishOnDismissAction, finishing the hosting activity if
 * present and then dismissing; the history presenter attaches it to the generic error message, so
 * that error ends the screen.
 */
package fr.lantabex.pulsar.transfer.ui.history;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class FinishOnErrorAction extends Lambda implements Function1 {
    public static final FinishOnErrorAction INSTANCE = new FinishOnErrorAction();

    public final void invoke(@NotNull GenericErrorDialog dialog) {
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        // Casts to GenericErrorDialog, so a wrong argument type throws ClassCastException, and
        // answers Unit for Kotlin callers.
        invoke((GenericErrorDialog) o);
        return Unit.INSTANCE;
    }

    FinishOnErrorAction() {
        super(1);
    }
}
