package morpho.ccmid.android.sdk.network.modules;

/**
 * Stand-in for the Morpho CCMID SDK's request names (the SDK is not served here): the operation a
 * shared module sends, by the path it has on the strong-authentication server.
 */
public enum NetworkRequest {
    UPDATE_EDOC_STATUS("edoc/status");

    private final String path;

    NetworkRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
