/*
 * Keeps the Android context and logger it is built with, in final fields that the constructor sets
 * once.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Storage of the app's preferences. */
public final class PreferencesStorage {

    @NotNull
    private final android.content.Context context;

    @NotNull
    private final Logger logger;

    public PreferencesStorage(@NotNull android.content.Context context, @NotNull Logger logger) {
        this.context = context;
        this.logger = logger;
    }
}
