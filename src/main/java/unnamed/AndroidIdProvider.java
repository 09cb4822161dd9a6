/*
 * Supplies the device's Android ID, read from secure system settings through the content resolver
 * of the given context.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AndroidIdProvider implements DeviceIdSource {

    public AndroidIdProvider(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    @NotNull
    public String getAndroidId() {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Throws NullPointerException if the setting comes back null, so callers always get a
        // non-null string.
        Intrinsics.checkNotNullExpressionValue(string, "getString(context.conten\u2026ttings.Secure.ANDROID_ID)");
        return string;
    }

    @NotNull
    private final Context context;
}
