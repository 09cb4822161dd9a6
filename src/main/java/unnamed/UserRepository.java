package unnamed;

import org.jetbrains.annotations.NotNull;

/** Repository of the user resources of the bank API. */
public final class UserRepository {

    @NotNull
    private final ResourceStore resourceStore;
    @NotNull
    private final Environment environment;
    @NotNull
    private final Provider provider;

    public UserRepository(@NotNull ResourceStore resourceStore, @NotNull Environment environment, @NotNull Provider provider) {
        this.resourceStore = resourceStore;
        this.environment = environment;
        this.provider = provider;
    }
}
