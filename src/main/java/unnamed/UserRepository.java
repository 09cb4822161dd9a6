package unnamed;

import io.reactivex.Single;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Repository of the user resources of the bank API. The accounts feature builds it over the
 * user's bank API repository (with its logger), which gives the logged-in user's name.
 */
public final class UserRepository {

    @NotNull
    private final ResourceStore resourceStore;
    @Nullable
    private final Environment environment;
    @Nullable
    private final Provider provider;
    @Nullable
    private final UserBapiRepository userBapiRepository;
    @Nullable
    private final AppConfig configuration;
    @Nullable
    private final AppLogger logger;

    public UserRepository(@NotNull ResourceStore resourceStore, @NotNull Environment environment, @NotNull Provider provider) {
        this.resourceStore = resourceStore;
        this.environment = environment;
        this.provider = provider;
        this.userBapiRepository = null;
        this.configuration = null;
        this.logger = null;
    }

    public UserRepository(@NotNull UserBapiRepository userBapiRepository, @NotNull AppConfig configuration,
                          @NotNull AppLogger logger, @NotNull ResourceStore resourceStore) {
        this.resourceStore = resourceStore;
        this.environment = configuration.getEnvironment();
        this.provider = null;
        this.userBapiRepository = userBapiRepository;
        this.configuration = configuration;
        this.logger = logger;
    }

    /** The logged-in user's first name ("" when it cannot be read). */
    @NotNull
    public Single<String> getFirstName() {
        if (userBapiRepository == null) {
            return Single.just("");
        }
        return userBapiRepository.getUserInfo()
                .map(user -> user.getFirstName() == null ? "" : user.getFirstName())
                .doOnError(error -> {
                    if (logger != null) {
                        logger.error(error, "The user's name could not be read");
                    }
                })
                .onErrorReturnItem("");
    }
}
