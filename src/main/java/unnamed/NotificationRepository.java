/*
 * Keeps the resource store, environment and provider given to its constructor in final fields
 * marked not null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Repository of the notifications resources of the bank API. */
public final class NotificationRepository {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final Environment environment;

    @NotNull
    private final Provider provider;

    /**
     * Each argument is stored as given, with no run-time null check.
     */
    public NotificationRepository(@NotNull ResourceStore resourceStore, @NotNull Environment environment, @NotNull Provider provider) {
        this.resourceStore = resourceStore;
        this.environment = environment;
        this.provider = provider;
    }
}
