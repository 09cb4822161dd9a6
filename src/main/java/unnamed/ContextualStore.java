package unnamed;

import org.jetbrains.annotations.NotNull;

/** A store bound to a context: the configuration, the locale and the API client it uses. */
public final class ContextualStore {

    @NotNull
    private final android.content.Context context;

    @NotNull
    private final AppConfig config;

    @NotNull
    private final LocaleProvider localeProvider;

    @NotNull
    private final ApiClient apiClient;

    public ContextualStore(@NotNull android.content.Context context, @NotNull AppConfig config, @NotNull LocaleProvider localeProvider, @NotNull ApiClient apiClient) {
        this.context = context;
        this.config = config;
        this.localeProvider = localeProvider;
        this.apiClient = apiClient;
    }
}
