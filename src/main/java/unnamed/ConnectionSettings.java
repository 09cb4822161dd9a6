package unnamed;

import org.jetbrains.annotations.NotNull;

/** Settings of the connection to the bank API, read through the configuration repository. */
public final class ConnectionSettings {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final ConfigRepository configRepository;

    public ConnectionSettings(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull ConfigRepository configRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.configRepository = configRepository;
    }
}
