package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class StringKeys {

    public static final int today = R.string.string_keys_today;
    public static final int tomorrow = R.string.string_keys_tomorrow;
    public static final int withdrawalInfoError = R.string.string_keys_withdrawal_info_error;

    private StringKeys() {
    }
}
