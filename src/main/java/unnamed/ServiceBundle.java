/*
 * Groups the resource store, error mapper and remote repository for the bank API client, each set
 * once in the constructor and kept in a final field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** The services of the bank API (connection client). */
public final class ServiceBundle {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final RemoteRepository remoteRepository;

    public ServiceBundle(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull RemoteRepository remoteRepository) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.remoteRepository = remoteRepository;
    }
}
