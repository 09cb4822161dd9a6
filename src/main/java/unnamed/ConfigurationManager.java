/*
 * Keeps a configuration repository, a scheduler and an AppConfig, all marked non-null and fixed at
 * construction; the class declares nothing besides its constructor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Manages the app configuration read from its repository. */
public final class ConfigurationManager {

    @NotNull
    private final ConfigurationRepository configurationRepository;

    @NotNull
    private final Scheduler scheduler;

    @NotNull
    private final AppConfig config;

    public ConfigurationManager(@NotNull ConfigurationRepository configurationRepository, @NotNull Scheduler scheduler, @NotNull AppConfig config) {
        this.configurationRepository = configurationRepository;
        this.scheduler = scheduler;
        this.config = config;
    }
}
