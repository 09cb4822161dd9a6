/*
 * Decides whether the invitation screen should be shown, using the app configuration, and builds
 * the onboarding fragment for it in agency invitation mode.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import fr.lantabex.pulsar.securpass.ui.onboarding.OnboardingFragment;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationFlow {

    @NotNull
    private final AppConfig pulsarConfiguration;

    public InvitationFlow(@NotNull AppConfig pulsarConfiguration) {
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        this.pulsarConfiguration = pulsarConfiguration;
    }

    @NotNull
    public final Fragment createFragment() {
        // Builds a new fragment on each call with a fixed mode and flag; the configuration plays
        // no part here.
        return OnboardingFragment.Companion.newInstance(InterstitialMode.AGENCY_INVITATION, true);
    }


    /**
     * Whether the invitation is shown depends only on the stored configuration.
     */
    public final boolean shouldShowInvitation() {
        return ConfigUtil.isEnabled(this.pulsarConfiguration);
    }
}
