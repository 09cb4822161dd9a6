/*
 * Holds three collaborators passed to its constructor: a resource store, an error mapper and a
 * config repository. The shown code only stores them in final fields and calls nothing on them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Listens to configuration changes of the bank API. */
public final class Listener {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final ConfigRepository configRepository;

    public Listener(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull ConfigRepository configRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.configRepository = configRepository;
    }
}
