/*
 * Gathers, at construction, the collaborators and identifiers that go with reading the app's
 * digital parameters, and keeps each one in a final, non-null field. The shown code never reads
 * them back.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** The app's digital parameters: where they come from, the app name they are filed under and how they are read. */
public final class AppParameters {

    @NotNull
    private final ParameterSource parameterSource;

    @NotNull
    private final ParamProvider paramProvider;

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final AppConfig config;

    @NotNull
    private final ParamSettings paramSettings;

    /**
     * appName and applicationId are stored exactly as given, and nothing checks that either is
     * non-empty.
     */
    @NotNull
    private final String appName;

    @NotNull
    private final ParamFormatter paramFormatter;

    @NotNull
    private final String applicationId;

    /**
     * All eight arguments are marked non-null. The constructor only assigns them in declaration
     * order and validates none of them.
     */
    public AppParameters(@NotNull ParameterSource parameterSource, @NotNull ParamProvider paramProvider, @NotNull ResourceStore resourceStore, @NotNull AppConfig config, @NotNull ParamSettings paramSettings, @NotNull String appName, @NotNull ParamFormatter paramFormatter, @NotNull String applicationId) {
        this.parameterSource = parameterSource;
        this.paramProvider = paramProvider;
        this.resourceStore = resourceStore;
        this.config = config;
        this.paramSettings = paramSettings;
        this.appName = appName;
        this.paramFormatter = paramFormatter;
        this.applicationId = applicationId;
    }
}
