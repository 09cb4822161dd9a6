/*
 * A Source of T that can also give a Source for an index.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface IndexedSource<T> extends Source<T> {
    @NotNull
    Source<T> forIndex(int index);
}
