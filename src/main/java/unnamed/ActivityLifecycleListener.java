/*
 * Lets a class react to only the activity lifecycle events it cares about, by giving each of the
 * seven callbacks an empty default body. A listener overrides just the events it needs and
 * inherits no-ops for the rest. The events carry the activity they concern, and the two
 * bundle-taking events also pass the activity's saved state. The static methods in DefaultImpls
 * mirror each event with the listener as an extra first argument; the defaults here do not call
 * them.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the activity lifecycle events that PulsarActivityLifeCycleCallbacks forwards. Every event
 * does nothing unless the listener overrides it; DefaultImpls holds those empty defaults.
 */
public interface ActivityLifecycleListener {

    /**
     * savedInstanceState is null when the activity is created for the first time and holds the
     * earlier state when it is recreated.
     */
    default void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    default void onActivityStarted(@NotNull Activity activity) {
    }

    default void onActivityResumed(@NotNull Activity activity) {
    }

    default void onActivityPaused(@NotNull Activity activity) {
    }

    default void onActivityStopped(@NotNull Activity activity) {
    }

    /**
     * outState is the bundle the activity will save, so an override can put extra values into it
     * here.
     */
    default void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    default void onActivityDestroyed(@NotNull Activity activity) {
    }

    /**
     * The private constructor prevents instances; the class is only a holder of static methods.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onActivityCreated(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        public static void onActivityStarted(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity) {
        }

        public static void onActivityResumed(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity) {
        }

        public static void onActivityPaused(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity) {
        }

        public static void onActivityStopped(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity) {
        }

        public static void onActivitySaveInstanceState(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity, @NotNull Bundle outState) {
        }

        public static void onActivityDestroyed(@NotNull ActivityLifecycleListener listener, @NotNull Activity activity) {
        }
    }
}
