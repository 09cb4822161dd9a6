package unnamed;

import org.jetbrains.annotations.NotNull;

/** Provides the app configuration at a given time. */
public final class PulsarConfigurationProvider {

    @NotNull
    private final Clock2 clock;

    public PulsarConfigurationProvider(@NotNull Clock2 clock) {
        this.clock = clock;
    }
}
