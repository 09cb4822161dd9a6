package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class AccountsResources {

    public static final int periodLabel = R.string.accounts_resources_period_label;

    private AccountsResources() {
    }
}
