/*
 * Enumerates card states, each tied to a fixed three-digit code string returned by getCode. The
 * codes rise in hundreds from 100 and skip 800.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum CardStatus {
    ACTIVE("100"),
    IN_OPPOSITION("200"),
    LOCKED("300"),
    SUSPENDED("400"),
    ORDERED("500"),
    SENT("600"),
    SENT_AGENCY("700"),
    BLOCKED("900");

    @NotNull
    private final String code;

    CardStatus(String code) {
        this.code = code;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }
}
