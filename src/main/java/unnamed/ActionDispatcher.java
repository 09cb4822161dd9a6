package unnamed;

import org.jetbrains.annotations.NotNull;

/** Dispatches the app's configured actions; built from the resource store, the error mapping and the configuration repository. */
public final class ActionDispatcher {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final ConfigRepository configRepository;

    public ActionDispatcher(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull ConfigRepository configRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.configRepository = configRepository;
    }
}
