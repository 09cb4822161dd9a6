/*
 * Stores the Application passed to its constructor in a final, non-null field; the class offers no
 * accessor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Holds the Application. */
public final class AndroidContextHolder {

    @NotNull
    private final android.app.Application application;

    public AndroidContextHolder(@NotNull android.app.Application application) {
        this.application = application;
    }
}
