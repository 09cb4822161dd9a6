/*
 * Keeps the Application passed to its constructor in a private final field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Holds the Application. */
public final class ContextBound {

    @NotNull
    private final android.app.Application application;

    public ContextBound(@NotNull android.app.Application application) {
        this.application = application;
    }
}
