package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class BankItemStrings {

    public static final int bankNameFormat = R.string.bank_item_strings_bank_name_format;

    private BankItemStrings() {
    }
}
