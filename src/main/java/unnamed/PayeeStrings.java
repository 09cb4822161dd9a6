package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PayeeStrings {

    public static final int payee_transfers_count_plural = R.plurals.payee_strings_payee_transfers_count_plural;

    private PayeeStrings() {
    }
}
