/*
 * Keeps the preferences storage, logger and clock it is built with, in final fields that the
 * constructor sets once.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Manages the app's stored preferences. */
public final class PreferencesManager {

    @NotNull
    private final PreferencesStorage storage;

    @NotNull
    private final Logger logger;

    @NotNull
    private final Clock2 clock;

    public PreferencesManager(@NotNull PreferencesStorage storage, @NotNull Logger logger, @NotNull Clock2 clock) {
        this.storage = storage;
        this.logger = logger;
        this.clock = clock;
    }
}
