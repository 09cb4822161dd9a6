package unnamed;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What an activity answers to during authentication flows: a phone or token check to launch, a
 * retry, a started session, the result of a flow and the logout that ends it. The retry, session
 * and result events do nothing unless overridden; DefaultImpls holds those defaults.
 */
public interface ActivityCallbacks {

    void onPhoneAuthRequested(@NotNull String phoneRequestId);

    void onTokenAuthRequested(@NotNull String token);

    default void onRetryRequested() {
        DefaultImpls.onRetryRequested(this);
    }

    default void onSessionStarted() {
        DefaultImpls.onSessionStarted(this);
    }

    default void handleActivityResult(int resultCode, @Nullable Intent data) {
        DefaultImpls.handleActivityResult(this, resultCode, data);
    }

    void performLogout();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onRetryRequested(@NotNull ActivityCallbacks callbacks) {
        }

        public static void onSessionStarted(@NotNull ActivityCallbacks callbacks) {
        }

        public static void handleActivityResult(@NotNull ActivityCallbacks callbacks, int resultCode, @Nullable Intent data) {
        }
    }
}
