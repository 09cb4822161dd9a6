package unnamed;

import org.jetbrains.annotations.NotNull;

/** Repository of the session resources of the bank API, with its session cache. */
public final class SessionRepository {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final Environment environment;

    @NotNull
    private final SessionCache sessionCache;

    public SessionRepository(@NotNull ResourceStore resourceStore, @NotNull Environment environment, @NotNull SessionCache sessionCache) {
        this.resourceStore = resourceStore;
        this.environment = environment;
        this.sessionCache = sessionCache;
    }
}
