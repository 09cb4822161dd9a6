package fr.lantabex.pulsar.comm;

/**
 * How complete a bank API answer is: COMPLETE for 200/201, PARTIAL when the server could only
 * gather part of the data (HTTP 206), NO_CONTENT when the answer has no body (HTTP 204).
 */
public enum ResponseStatus {
    COMPLETE,
    PARTIAL,
    NO_CONTENT;

    /** Status of a successful HTTP answer with the given code. */
    public static ResponseStatus fromHttpCode(int code) {
        switch (code) {
            case 206:
                return PARTIAL;
            case 204:
                return NO_CONTENT;
            default:
                return COMPLETE;
        }
    }
}
