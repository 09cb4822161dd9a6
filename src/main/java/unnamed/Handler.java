/*
 * Holds the resource store, error mapper and remote repository it is built with, each kept in a
 * final field that the constructor sets once.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Handles calls to the JSON API client. */
public final class Handler {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final RemoteRepository remoteRepository;

    public Handler(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull RemoteRepository remoteRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.remoteRepository = remoteRepository;
    }
}
