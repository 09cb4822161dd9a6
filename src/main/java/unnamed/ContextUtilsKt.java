/*
 * Static helpers that act on a Context or View: building FileProvider content URIs, opening
 * preferences, showing and hiding the soft keyboard, dialing a number, opening web links, PDFs and
 * local files, and showing snackbars and toasts. openUrl first checks the URL with
 * StringUtils.isValidUrl. It then prefers a Custom Tab when some handler of the link also offers a
 * Custom Tabs service, and falls back to a plain VIEW intent. openFile builds its URI through
 * getFileUri, so its file must lie under a path the FileProvider exposes. The $default variants
 * fill omitted arguments according to a bit mask.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no state; every member is static and takes its receiver as the first parameter.
 */
public final class ContextUtilsKt {
    /**
     * The authority comes from the Strings.fileProviderAuthority resource.
     * FileProvider.getUriForFile throws IllegalArgumentException for a file outside the provider's
     * configured paths.
     */
    @NotNull
    public static final Uri getFileUri(@NotNull Context context, @NotNull File file) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Uri uriForFile = FileProvider.getUriForFile(context, context.getString(Strings.fileProviderAuthority), file);
        Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(this, getS\u2026rovider_authority), file)");
        return uriForFile;
    }

    /**
     * Builds a new PreferencesFactory on every call and returns whatever its create produces for
     * that name.
     */
    @NotNull
    public static final SharedPreferences getPreferences(@NotNull Context context, @NotNull String preferencesName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(preferencesName, "preferencesName");
        return new PreferencesFactory(preferencesName, context).create();
    }

    /**
     * Returns true when at least one activity that can VIEW uri belongs to a package that also
     * answers the Custom Tabs service action. Example: two browsers resolve the link and only one
     * has the service, so packages holds one name and the result is true. The list is only checked
     * for emptiness.
     */
    private static final boolean isCustomTabsSupported(Context context, Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // With flags 0 the query is not restricted to activities in the DEFAULT category.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        Intrinsics.checkNotNullExpressionValue(activities, "packageManager.queryIntentActivities(intent, 0)");
        ArrayList packages = new ArrayList();
        for (ResolveInfo resolveInfo : activities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            // resolveService returns null when the package has no matching service, so only
            // packages offering Custom Tabs are collected.
            if (context.getPackageManager().resolveService(serviceIntent, 0) != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intrinsics.checkNotNullExpressionValue(packageName, "info.activityInfo.packageName");
                packages.add(packageName);
            }
        }
        return !packages.isEmpty();
    }

    /**
     * Hides the soft keyboard for the window that view is attached to. If no InputMethodManager
     * service is available, the call silently does nothing.
     */
    public static final void hideKeyboard(@NotNull Context context, @NotNull View view, int flags) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    /**
     * When mask has bit value 2 set, flags was omitted and becomes 0; handler is ignored. Example:
     * mask 2 gives flags 0, while mask 0 keeps the caller's flags.
     */
    public static void hideKeyboard$default(Context context, View view, int flags, int mask, Object handler) {
        if ((mask & 2) != 0) {
            flags = 0;
        }
        hideKeyboard(context, view, flags);
    }

    /**
     * Builds a tel: URI by plain concatenation, e.g. phone "0123" gives tel:0123. The DIAL action
     * opens the dialer without placing the call.
     */
    public static final void dialPhone(@NotNull Context context, @NotNull String phone) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Uri uri = Uri.parse(Intrinsics.stringPlus("tel:", phone));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
        context.startActivity(new Intent("android.intent.action.DIAL", uri));
    }

    public static final void openUrl(@NotNull Context context, @NotNull String url) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        // An invalid URL skips both launch paths and only shows the invalidUrl toast.
        if (StringUtils.isValidUrl(url)) {
            Uri uri = Uri.parse(url);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            if (isCustomTabsSupported(context, uri)) {
                // Passes the primary color to the builder's c call and launches uri in the built
                // intent. The return keeps the plain VIEW fallback from also running.
                new CustomTabsIntent.Builder().c(ContextColors.getColor(context, Colors.primary)).build().launchUrl(context, uri);
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            intent.putExtra("new_window", true);
            context.startActivity(intent);
            return;
        }
        // Mask 2 marks the third argument as omitted, so its default replaces the 0 passed here.
        Toasts.showToast$default(context, Strings.invalidUrl, 0, 2, null);
    }

    /**
     * Parses url as given and offers a chooser of PDF viewers, titled from Strings.chooserTitle.
     * Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read a content URI.
     */
    public static final void openPdf(@NotNull Context context, @NotNull String url) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        intent.addFlags(1);
        context.startActivity(Intent.createChooser(intent, context.getString(Strings.chooserTitle)));
    }

    /**
     * Opens file through its FileProvider URI with the caller's MIME type. setFlags replaces
     * rather than adds flags, but the fresh intent has none, so the read grant ends up the same as
     * in openPdf.
     */
    public static final void openFile(@NotNull Context context, @NotNull File file, @NotNull String type) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(type, "type");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(getFileUri(context, file), type);
        intent.setFlags(1);
        context.startActivity(Intent.createChooser(intent, context.getString(Strings.chooserTitle)));
    }

    /**
     * Asks the InputMethodManager to show the keyboard for view. This does nothing when the
     * service is unavailable.
     */
    public static final void showKeyboard(@NotNull Context context, @NotNull View view, int flags) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, flags);
        }
    }

    /**
     * Same mask rule as hideKeyboard$default: bit value 2 resets flags to 0.
     */
    public static void showKeyboard$default(Context context, View view, int flags, int mask, Object handler) {
        if ((mask & 2) != 0) {
            flags = 0;
        }
        showKeyboard(context, view, flags);
    }

    /**
     * Duration 0 is Snackbar.LENGTH_LONG.
     */
    public static final void showSnackbar(@NotNull View view, @NotNull String message) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(message, "message");
        Snackbar.make(view, message, 0).show();
    }

    /**
     * Resolves the TextResource to a string against context with StringResourceFactory, then
     * returns the Toast built by Toasts.makeToast$default with its third argument left to default.
     */
    @NotNull
    public static final Toast makeToast(@NotNull Context context, @NotNull TextResource textResource) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(textResource, "message");
        return Toasts.makeToast$default(context, StringResourceFactory.resolve(textResource, context), 0, 2, null);
    }
}
