package unnamed;

/** Stand-in for Airship's ActionRunRequestFactory (not served here): makes the run request for an action name. */
public interface ActionRequestFactory {
    com.urbanairship.actions.e createRequest(String actionName);
}
