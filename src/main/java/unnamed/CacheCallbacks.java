package unnamed;

import org.jetbrains.annotations.NotNull;

/** Listener of a ResourceStore: told of each key evicted from it. */
public interface CacheCallbacks {
    <T extends CacheKey> void onKey(@NotNull T key);
}
