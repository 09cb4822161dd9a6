/*
 * Contract for a view that shows a titled message or three text labels, hides loading and clears
 * selection, typed to LepOnboardingPresenter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PeriodListener extends ListView2<fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding.LepOnboardingPresenter>, GenericDisplayable {
    void showTitledMessage(@NotNull String title, @NotNull String message);

    void hideLoading();

    void showThreeLabels(@NotNull TextResource first, @NotNull TextResource second, @NotNull TextResource third);

    void clearSelection();
}
