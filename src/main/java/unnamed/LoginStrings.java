/*
 * Short names for the login home's string resources. Each constant takes the value of the R.string
 * field with the login_strings_ prefix, e.g. home_greeting maps to login_strings_home_greeting.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class LoginStrings {

    public static final int home_bank_title = R.string.login_strings_home_bank_title;
    public static final int home_default_title = R.string.login_strings_home_default_title;
    public static final int home_greeting = R.string.login_strings_home_greeting;
    public static final int home_last_connection = R.string.login_strings_home_last_connection;
    public static final int quick_balance_error = R.string.login_strings_quick_balance_error;
    public static final int quick_balance_hidden = R.string.login_strings_quick_balance_hidden;

    private LoginStrings() {
    }
}
