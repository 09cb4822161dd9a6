/*
 * Dialog action that finishes the dialog's hosting activity, when one is attached, and then
 * dismisses the dialog; the history presenter attaches its INSTANCE to the message shown for
 * blocking BAPI errors.
 */
package fr.lantabex.pulsar.transfer.ui.history;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class FinishOnDismissAction extends Lambda implements Function1 {
    public static final FinishOnDismissAction INSTANCE = new FinishOnDismissAction();

    public final void invoke(@NotNull GenericErrorDialog dialog) {
        Activity activity = dialog.getActivity();
        // A null activity only skips the finish; the dismiss below still runs.
        if (activity != null) {
            activity.finish();
        }
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        invoke((GenericErrorDialog) o);
        return Unit.INSTANCE;
    }

    FinishOnDismissAction() {
        super(1);
    }
}
