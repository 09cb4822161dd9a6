/*
 * Two amount-computation kinds, each carrying a fixed integer code: debtor 1, creditor 2.
 */
package unnamed;

public enum AmountComputationType {
    DEBTOR_AMOUNT_COMPUTATION(1),
    CREDITOR_AMOUNT_COMPUTATION(2);

    AmountComputationType(int code) {
        this.code = code;
    }

    private final int code;
    public final  int getCode() {
        return this.code;
    }
}
