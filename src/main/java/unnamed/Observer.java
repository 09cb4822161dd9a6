/*
 * Keeps the observable source given to its constructor in a final, not-null field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Observes the app's observable source. */
public final class Observer {

    @NotNull
    private final ObservableSource source;

    public Observer(@NotNull ObservableSource source) {
        this.source = source;
    }
}
