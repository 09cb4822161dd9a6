/*
 * Dismiss callback for the enrollment failure dialog of the main transfer screen; invoking it
 * closes the GenericErrorDialog it receives.
 */
package fr.lantabex.pulsar.transfer.ui.main;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DismissEnrollmentErrorMessage extends Lambda implements Function1 {
    /**
     * The handler holds no state, so showEnrollmentFailureDialog reuses this single shared
     * instance each time the dialog is shown.
     */
    public static final DismissEnrollmentErrorMessage instance = new DismissEnrollmentErrorMessage();

    DismissEnrollmentErrorMessage() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        dismissDialog((GenericErrorDialog) obj);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(@NotNull GenericErrorDialog genericErrorDialog) {
        genericErrorDialog.dismiss();
    }
}
