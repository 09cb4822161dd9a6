package fr.lantabex.pulsar.sdk.utils.extension.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.Strings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity helpers that Java code calls statically. The forms ending with a mask and a marker
 * follow Kotlin's default-argument convention: a set mask bit, from 1 for the first argument after
 * the activity, leaves that argument at its default.
 */
public final class ActivityExtensions {

    private ActivityExtensions() {
    }

    /** Hides the soft keyboard shown for the activity's focused view, if any. */
    public static void hideKeyboard(@NotNull Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Brings back the app's start screen, above which every screen of the task is closed; the
     * extras (default none) go with it. newTask (default false) starts a fresh task instead.
     */
    public static void goHome(@NotNull Activity activity, @Nullable Bundle extras, boolean newTask) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            activity.finish();
            return;
        }
        intent.addFlags(newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goHome$default(@NotNull Activity activity, @Nullable Bundle extras, boolean newTask, int mask, @Nullable Object marker) {
        goHome(activity, (mask & 1) != 0 ? null : extras, (mask & 2) != 0 ? false : newTask);
    }

    /**
     * Closes the activity with a result: the data (default none) with RESULT_OK when success
     * (default false) is set, RESULT_CANCELED otherwise.
     */
    public static void close(@NotNull Activity activity, @Nullable Intent data, boolean success, int mask, @Nullable Object marker) {
        Intent resultData = (mask & 1) != 0 ? null : data;
        boolean ok = (mask & 2) == 0 && success;
        activity.setResult(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, resultData);
        activity.finish();
    }

    /**
     * Offers the file to other apps through the system chooser. The chooser title, the subject and
     * the text (each default none) go with it.
     */
    public static void shareFile(@NotNull Activity activity, @NotNull File file, @NotNull String mimeType, @Nullable String chooserTitle,
                                 @Nullable String subject, @Nullable String text, int mask, @Nullable Object marker) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(Strings.fileProviderAuthority), file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if ((mask & 8) == 0 && subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if ((mask & 16) == 0 && text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(Intent.createChooser(intent, (mask & 4) != 0 ? null : chooserTitle));
    }

    /** Starts the intent for a result when the request code is not negative, as a plain start otherwise. */
    public static void startForResult(@NotNull Activity activity, @NotNull Intent intent, int requestCode, @Nullable Bundle options) {
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivity(intent, options);
        }
    }

    /** {@link #startForResult} with the options (bit 4) left at their default, none. */
    public static void startForResultWithDefaults(@NotNull Activity activity, @NotNull Intent intent, int requestCode, @Nullable Bundle options,
                                                  int mask, @Nullable Object marker) {
        startForResult(activity, intent, requestCode, (mask & 4) != 0 ? null : options);
    }

    /** Same as {@link #startForResultWithDefaults}. */
    public static void startActivityForResult(@NotNull Activity activity, @NotNull Intent intent, int requestCode, @Nullable Bundle options,
                                              int mask, @Nullable Object marker) {
        startForResultWithDefaults(activity, intent, requestCode, options, mask, marker);
    }
}
