package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the repositories that read resources of type T from a REST API: the resource store
 * that caches them, the router that gives their URLs and the data source of the REST client.
 */
public abstract class RestRepository<T extends RestStatusHolder> {

    @NotNull
    private final ResourceStore cacheManager;
    @NotNull
    private final Router urlProvider;
    @NotNull
    private final DataSource dataSource;

    protected RestRepository(@NotNull ResourceStore cacheManager, @NotNull Router urlProvider, @NotNull DataSource dataSource) {
        this.cacheManager = cacheManager;
        this.urlProvider = urlProvider;
        this.dataSource = dataSource;
    }

    @NotNull
    protected final ResourceStore getCacheManager() {
        return cacheManager;
    }

    @NotNull
    protected final Router getUrlProvider() {
        return urlProvider;
    }

    @NotNull
    @SuppressWarnings("unchecked")
    protected final RestClient<T> getRestClient() {
        return (RestClient<T>) (RestClient<?>) dataSource.getRestClient();
    }
}
