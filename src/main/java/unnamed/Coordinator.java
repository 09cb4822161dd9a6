/*
 * Bundles a resource store, an error mapper and a remote repository, each set once by the
 * constructor and kept in a private final field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Coordinates calls to the bank API (connection client). */
public final class Coordinator {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final RemoteRepository remoteRepository;

    public Coordinator(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull RemoteRepository remoteRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.remoteRepository = remoteRepository;
    }
}
