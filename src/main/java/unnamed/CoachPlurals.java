package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CoachPlurals {

    public static final int selectedAccounts = R.plurals.coach_plurals_selected_accounts;

    private CoachPlurals() {
    }
}
