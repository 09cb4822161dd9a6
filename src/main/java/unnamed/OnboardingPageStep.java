/*
 * Singleton onboarding step that creates a new OnboardingPageFragment on every createFragment
 * call.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import fr.lantabex.pulsar.appcommon.ui.onboarding.fragments.OnboardingPageFragment;

import org.jetbrains.annotations.NotNull;

public final class OnboardingPageStep extends OnboardingStep {
    private OnboardingPageStep() {
        super(null);
    }

    @Override
    @NotNull
    public Fragment createFragment() {
        return new OnboardingPageFragment();
    }


    @NotNull
    public static final OnboardingPageStep INSTANCE = new OnboardingPageStep();
}
