package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Resources of the REST APIs the repositories call, with their path (relative to the API's
 * context root; %s marks the arguments given to Router.resolve).
 */
public enum ResourceType {
    /** The waiting room: GET; 503 while the bank's servers hold new users back. */
    WAITING_ROOM("waiting-room"),
    /** E-mail address check (DQE): POST with Email and Rectify query parameters. */
    DQE_EMAIL_LOOKUP("ria/dqe/email-lookup"),
    /** The logged-in user: GET. */
    CURRENT_USER("users/current"),
    /** The accounts synthesis views of a subscriber: GET, %s the subscriber id. */
    AUGMENTED_SYNTHESIS_VIEWS("subscribers/%s/augmented-synthesis-views"),
    /** The app's digital parameters: GET with the application query parameter. */
    DIGITAL_PARAMETERS("digital-parameters");

    @NotNull
    private final String path;

    ResourceType(@NotNull String path) {
        this.path = path;
    }

    @NotNull
    public final String getPath() {
        return path;
    }
}
