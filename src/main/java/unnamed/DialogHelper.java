package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DialogHelper {
    /**
     * Shows a dialog that cannot be dismissed by back or outside taps, so the user must pick one
     * of the two buttons.
     */
    public static final void showConfirmDialog(@NotNull Activity activity, @NotNull AppConfig pulsarConf) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(pulsarConf, "pulsarConf");
        new MaterialAlertDialogBuilder(activity).setTitle(DialogStrings.title).setMessage(DialogStrings.message).setCancelable(false).setPositiveButton(DialogStrings.positiveButton, (dialogInterface, i) -> onConfirmClick(activity, pulsarConf, dialogInterface, i)).setNegativeButton(DialogStrings.negativeButton, (dialogInterface, i) -> onCancelClick(activity, pulsarConf, dialogInterface, i)).create().show();
    }

    /**
     * Confirm opens authentication for the user id of the current session.
     */
    private static final void onConfirmClick(Activity activity, AppConfig pulsarConf, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(pulsarConf, "$pulsarConf");
        AuthNavigator.openAuthentication(activity, pulsarConf.getSession().getUserId(), false, false, null, 14, null);
    }

    /**
     * Cancel sends the user back to the home screen with the same config.
     */
    private static final void onCancelClick(Activity activity, AppConfig pulsarConf, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(pulsarConf, "$pulsarConf");
        HomeNavigator.openHome(activity, pulsarConf, null, 2, null);
    }
}
