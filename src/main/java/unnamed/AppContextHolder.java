/*
 * Keeps the Application passed in at construction in a final, non-null field; the class offers no
 * way to read it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Holds the Application. */
public final class AppContextHolder {

    @NotNull
    private final android.app.Application application;

    public AppContextHolder(@NotNull android.app.Application application) {
        this.application = application;
    }
}
