package unnamed;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the URL (a path under the API's context root) of a resource: its path template from the
 * RouteSource, each %s replaced by the next argument.
 */
public final class Router {

    @NotNull
    private final ResourceStore resourceStore;
    @NotNull
    private final ErrorMapper errorMapper;
    @NotNull
    private final RouteSource routeSource;

    public Router(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull RouteSource routeSource) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.routeSource = routeSource;
    }

    @NotNull
    public String resolve(@NotNull ResourceType type, @NotNull Object... args) {
        return String.format(Locale.ROOT, routeSource.pathOf(type), args);
    }
}
