package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The onboarding view contract. It extends PresenterBase with ThresholdsView as its type argument.
 */
public interface OnboardingView extends PresenterBase<ThresholdsView> {
    void navigateBack();

    /**
     * Permet d'afficher un message à l'utilisateur
     * @param message le message à afficher
     */
    void showMessage(@NotNull String message);

    /**
     * Permet d'afficher le chargement
     */
    void showLoading();
}
