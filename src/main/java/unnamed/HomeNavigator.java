package unnamed;

import android.app.Activity;
import android.os.Bundle;

import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Goes back to the app's home. */
public final class HomeNavigator {

    private HomeNavigator() {
    }

    /**
     * Brings back the app's start screen, closing the screens above it; the extras go with it.
     * Default-argument form: mask bit 2 leaves the extras at their default, none.
     */
    public static void openHome(@NotNull Activity activity, @NotNull AppConfig configuration, @Nullable Bundle extras, int mask,
                                @Nullable Object marker) {
        ActivityExtensions.goHome(activity, (mask & 2) != 0 ? null : extras, false);
    }
}
