package unnamed;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Opens the login screen. */
public final class AuthNavigator {

    private AuthNavigator() {
    }

    /**
     * Opens the login screen for this user id, with the arguments of
     * {@link IntentFactory#createLoginIntent}. Default-argument form: mask bit 2 leaves loginOnly
     * false, bit 4 fullLogout true and bit 8 errorMessage null.
     */
    public static void openAuthentication(@NotNull Activity activity, @Nullable String userId, boolean loginOnly, boolean fullLogout,
                                          @Nullable String errorMessage, int mask, @Nullable Object marker) {
        activity.startActivity(IntentFactory.createLoginIntent(activity, (mask & 1) != 0 ? null : userId,
                (mask & 2) != 0 ? false : loginOnly, (mask & 4) != 0 ? true : fullLogout, (mask & 8) != 0 ? null : errorMessage));
    }
}
