/*
 * Shared stateless dialog action that closes a generic message dialog and then ends the activity
 * hosting it; the presenter's generic error dialog uses it as its action.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import unnamed.GenericErrorDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class DismissAndFinishDialogAction extends Lambda implements Function1 {
    public static final DismissAndFinishDialogAction INSTANCE = new DismissAndFinishDialogAction();

    public final void dismissAndFinish(@NotNull GenericErrorDialog $this$displayGenericMessage) {
        Intrinsics.checkNotNullParameter($this$displayGenericMessage, "$this$displayGenericMessage");
        $this$displayGenericMessage.dismiss();
        // The activity is finished only when getActivity returns one; a null result leaves just
        // the dismissal, which has already happened.
        Activity activity = $this$displayGenericMessage.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    @Override
    public Object invoke(Object dialog) {
        this.dismissAndFinish((GenericErrorDialog) dialog);
        return Unit.INSTANCE;
    }

    DismissAndFinishDialogAction() {
        super(1);
    }
}
