package unnamed;

import org.jetbrains.annotations.NotNull;

/** Gives repositories the REST client of the bank API, with the store and error mapping it uses. */
public final class DataSource {

    @NotNull
    private final ResourceStore resourceStore;
    @NotNull
    private final ErrorMapper errorMapper;
    @NotNull
    private final RemoteRepository remoteRepository;

    public DataSource(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull RemoteRepository remoteRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.remoteRepository = remoteRepository;
    }

    @NotNull
    public RestClient<RestStatusHolder> getRestClient() {
        return remoteRepository;
    }
}
