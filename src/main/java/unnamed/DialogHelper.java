/*
 * Keeps the user's theme choice in a private preferences file and maps it to an AppCompat night
 * mode. It also shows a non-cancelable confirmation dialog that sends the user either to
 * authentication or to the home screen. The instance methods share the single preferences object.
 * The dialog method is static and needs only an activity and the app config.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DialogHelper {

    /** Theme modes the user can choose, as saved; anything else follows the system (THEME_MODE_AUTO). */
    public static final String THEME_MODE_LIGHT = "THEME_MODE_LIGHT";
    public static final String THEME_MODE_DARK = "THEME_MODE_DARK";
    public static final String THEME_MODE_AUTO = "THEME_MODE_AUTO";

    /**
     * setThemeMode and getNightMode share this key; renaming it would make earlier saved choices
     * unreadable.
     */
    private static final String KEY_THEME_MODE = "theme_mode";

    /** Where the chosen theme mode is kept. */
    @NotNull
    private final SharedPreferences preferences;

    public DialogHelper(@NotNull Context context) {
        // MODE_PRIVATE limits the file to this app.
        this.preferences = context.getSharedPreferences("dialog_helper", Context.MODE_PRIVATE);
    }

    /** Saves the theme mode the user chose (THEME_MODE_LIGHT, THEME_MODE_DARK or THEME_MODE_AUTO). */
    public final void setThemeMode(@NotNull String themeMode) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // getNightMode call right after it already sees the new mode. The string is not validated.
        preferences.edit().putString(KEY_THEME_MODE, themeMode).apply();
    }

    /** The night mode (AppCompatDelegate.MODE_NIGHT_*) of the saved theme mode. */
    public final int getNightMode() {
        // An unset key reads as THEME_MODE_AUTO. For example, after setThemeMode(THEME_MODE_DARK)
        // this returns MODE_NIGHT_YES, and on a fresh install it returns MODE_NIGHT_FOLLOW_SYSTEM.
        String themeMode = preferences.getString(KEY_THEME_MODE, THEME_MODE_AUTO);
        if (THEME_MODE_LIGHT.equals(themeMode)) {
            return AppCompatDelegate.MODE_NIGHT_NO;
        } else if (THEME_MODE_DARK.equals(themeMode)) {
            return AppCompatDelegate.MODE_NIGHT_YES;
        }
        return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }
    public static final void showConfirmDialog(@NotNull Activity activity, @NotNull AppConfig pulsarConf) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(pulsarConf, "pulsarConf");
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // it closes only through one of the two buttons.
        new MaterialAlertDialogBuilder(activity).setTitle(DialogStrings.title).setMessage(DialogStrings.message).setCancelable(false).setPositiveButton(DialogStrings.positiveButton, (dialogInterface, i) -> onConfirmClick(activity, pulsarConf, dialogInterface, i)).setNegativeButton(DialogStrings.negativeButton, (dialogInterface, i) -> onCancelClick(activity, pulsarConf, dialogInterface, i)).create().show();
    }

    private static final void onConfirmClick(Activity activity, AppConfig pulsarConf, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(pulsarConf, "$pulsarConf");
        // Confirm opens authentication for the session's current user id; the dialog and button
        // index are not used.
        AuthNavigator.openAuthentication(activity, pulsarConf.getSession().getUserId(), false, false, null, 14, null);
    }

    private static final void onCancelClick(Activity activity, AppConfig pulsarConf, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(pulsarConf, "$pulsarConf");
        // Cancel navigates home with the same config.
        HomeNavigator.openHome(activity, pulsarConf, null, 2, null);
    }
}
