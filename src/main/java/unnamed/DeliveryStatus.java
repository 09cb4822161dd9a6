/*
 * Maps each delivery outcome to a fixed code string returned by getCode; most codes are two
 * digits, while REGEX uses the text REGEX.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum DeliveryStatus {
    VALID("00"),
    UNCLEAR("01"),
    INVALID("02"),
    INBOX_FULL("03"),
    INBOX_EMPTY("04"),
    SYNTAX_ERROR("91"),
    DOMAIN_UNKNOWN("92"),
    DOMAIN_BLACKLIST("93"),
    UNAUTHORIZED_NAME("94"),
    JUNK("95"),
    SERVICE_UNAVAILABLE("96"),
    REGEX("REGEX");

    @NotNull
    private final String code;

    DeliveryStatus(String code) {
        this.code = code;
    }

    @NotNull
    public final String getCode() {
        return code;
    }
}
