package morpho.ccmid.api.error.exceptions;

/**
 * Stand-in for the Morpho (Idemia) CCMID SDK's error (the SDK is not served here): a request of
 * the SDK that the strong-authentication server refused or could not reach.
 */
public class CcmidException extends Exception {

    public CcmidException(String message) {
        super(message);
    }

    public CcmidException(String message, Throwable cause) {
        super(message, cause);
    }
}
