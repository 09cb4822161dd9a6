/*
 * Decides whether to show the notification onboarding and supplies the fragment for it. The prompt
 * is shown only when notifications are not enabled and the configuration allows it. A forced flag
 * always allows it; otherwise one of two schedules picks the thresholds for a date-range check
 * that DateRangeChecker's default implementation carries out.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import fr.lantabex.pulsar.securpass.ui.notification.onboarding.NotificationOnboardingFragment;

import java.time.LocalDateTime;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PulsarNotificationOnboardingPrompt implements ActivationHandler, DateRangeChecker {

    //
    // Properties
    //

    @NotNull
    private final AppConfig pulsarConfiguration;
    @NotNull
    private final NotificationController notificationController;

    static {
        new Companion(null);
    }

    public PulsarNotificationOnboardingPrompt(@NotNull AppConfig pulsarConfiguration,
            @NotNull NotificationController notificationController) {
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        Intrinsics.checkNotNullParameter(notificationController, "notificationController");
        this.pulsarConfiguration = pulsarConfiguration;
        this.notificationController = notificationController;
    }

    //
    // Override
    //

    @Override
    @NotNull
    public Fragment createOnboardingFragment() {
        return NotificationOnboardingFragment.Companion.newInstance(true);
    }

    @Override
    public boolean shouldShow(@NotNull List<LocalDateTime> dates) {
        Intrinsics.checkNotNullParameter(dates, "dates");
        // && stops early, so when notifications are already enabled the dates are not examined at
        // all.
        return !notificationController.isEnabled() && isEligibleForPrompt(dates);
    }

    @Override
    public boolean matchesDateRange(@NotNull List<LocalDateTime> dates, int firstThreshold, int secondThreshold,
            int thirdThreshold) {
        return DateRangeChecker.DefaultImpls.matchesDateRange(this, dates, firstThreshold, secondThreshold,
                thirdThreshold);
    }

    /**
     * Called by isEligibleForPrompt. Like matchesDateRange, it holds no logic of its own and
     * forwards to DateRangeChecker.DefaultImpls.
     */
    public boolean checkDateRange(@NotNull List<LocalDateTime> dates, int firstThreshold, int secondThreshold,
            int thirdThreshold) {
        return DateRangeChecker.DefaultImpls.checkDateRange(this, dates, firstThreshold, secondThreshold,
                thirdThreshold);
    }

    //
    // Internal
    //

    private boolean isEligibleForPrompt(List<LocalDateTime> dates) {
        // The checks run in order. A forced prompt skips the dates entirely. The standard schedule
        // is tested before the short one, so if both flags are set, thresholds 1, 3 and 6 are used
        // rather than 1, 1 and 3.
        if (AppConfigExtensions.hasForcedPrompt(pulsarConfiguration)) {
            return true;
        }
        if (AppConfigExtensions.hasStandardPromptSchedule(pulsarConfiguration)) {
            return checkDateRange(dates, 1, 3, 6);
        }
        if (AppConfigExtensions.hasShortPromptSchedule(pulsarConfiguration)) {
            return checkDateRange(dates, 1, 1, 3);
        }
        // With none of the three flags set, the prompt is never shown, whatever the dates.
        return false;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
