package morpho.ccmid.android.sdk.network;

import android.content.Context;

/**
 * Stand-in for the Morpho CCMID SDK's network engine (the SDK is not served here): the one client
 * through which the SDK's modules reach the strong-authentication server, whose address is the
 * bank server's (system property pulsar.server.url) under /api/ccmid.
 */
public final class NetworkEngine {

    private static NetworkEngine instance;

    private NetworkEngine() {
    }

    public static synchronized NetworkEngine getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkEngine();
        }
        return instance;
    }

    /** Where the SDK's requests go. */
    public String getServerUrl() {
        String base = System.getProperty("pulsar.server.url");
        if (base == null) {
            throw new IllegalStateException("pulsar.server.url is not set");
        }
        return base + "/api/ccmid";
    }
}
