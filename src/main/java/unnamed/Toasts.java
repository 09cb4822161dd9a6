package unnamed;

import android.content.Context;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;

/**
 * Short messages shown as toasts. The $default bridges take a mask whose bit 2 means the duration
 * was omitted (Toast.LENGTH_SHORT).
 */
public final class Toasts {
    private Toasts() {
    }

    @NotNull
    public static Toast makeToast(@NotNull Context context, @NotNull CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    @NotNull
    public static Toast makeToast$default(@NotNull Context context, @NotNull CharSequence message, int duration, int mask, Object handler) {
        return makeToast(context, message, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    /** Shows this text in a short toast. */
    public static void show(@NotNull Context context, @NotNull CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@NotNull Context context, int messageRes, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }

    public static void showToast$default(@NotNull Context context, int messageRes, int duration, int mask, Object handler) {
        showToast(context, messageRes, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }
}
