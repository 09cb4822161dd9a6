package morpho.ccmid.android.sdk.service;

/**
 * Stand-in for the Morpho CCMID SDK's terminal service (the SDK is not served here): this device as
 * a terminal of the strong-authentication server.
 */
public interface ICcmidTerminalService {

    /** Whether the terminal was set up. */
    boolean isInitialized();
}
