package unnamed;

import org.jetbrains.annotations.Nullable;

/** The pre-login home's presenter, as its screen calls it. */
public interface HomePresenterContract {

    void onShowMessage(@Nullable String message);

    void onUserSelected(int index);

    /** Shows the home (the saved users, the background and the quick balance); fade animates it. */
    void displayHome(boolean fade);

    void onQuickBalanceClicked();

    void onUserChanged(String userId);

    void onViewCreated();

    void onQuickBalanceOnboardingClicked(boolean alreadyDisplayed);

    void displayWelcome();

    void reset();

    void start();

    boolean isDevOptionsEnabled();

    /** Kotlin's default-argument forms. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 1 of mask: no fade. */
        public static void displayHome$default(HomePresenterContract presenter, boolean fade, int mask, Object marker) {
            presenter.displayHome((mask & 1) == 0 && fade);
        }
    }
}
