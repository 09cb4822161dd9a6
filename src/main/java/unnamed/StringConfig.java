package unnamed;

import org.jetbrains.annotations.NotNull;

/** Strings of the configuration: their source, the configuration and the app name. */
public final class StringConfig {

    @NotNull
    private final StringResourceSource source;

    @NotNull
    private final AppConfig config;

    @NotNull
    private final String appName;

    public StringConfig(@NotNull StringResourceSource source, @NotNull AppConfig config, @NotNull String appName) {
        this.source = source;
        this.config = config;
        this.appName = appName;
    }
}
