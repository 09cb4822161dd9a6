package unnamed;

import org.jetbrains.annotations.NotNull;

/** Gives the bank API repositories their REST client (bound under Qualifiers.providerQualifier()). */
public final class Provider {

    @NotNull
    private final RestClient<RestStatusHolder> restClient;

    public Provider(@NotNull RestClient<RestStatusHolder> restClient) {
        this.restClient = restClient;
    }

    @NotNull
    public RestClient<RestStatusHolder> getRestClient() {
        return restClient;
    }
}
