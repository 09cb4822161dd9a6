package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Key of an app-wide feature. The constants below are the features of the app module
 * (AppConfig's "app" FeatureModuleConfig); other modules declare their own enums.
 */
public interface FeatureKey extends Feature {

    FeatureKey PROFILE_FEATURE_MAIN = AppFeatureKey.PROFILE_FEATURE_MAIN;
    FeatureKey PROFILE_FEATURE_EMAIL = AppFeatureKey.PROFILE_FEATURE_EMAIL;
    FeatureKey PROFILE_FEATURE_MOBILE = AppFeatureKey.PROFILE_FEATURE_MOBILE;
    FeatureKey PROFILE_FEATURE_MOBILE_UPDATE_EI = AppFeatureKey.PROFILE_FEATURE_MOBILE_UPDATE_EI;
    FeatureKey NOTIFICATIONS_ACCOUNT_BALANCE = AppFeatureKey.NOTIFICATIONS_ACCOUNT_BALANCE;
    FeatureKey NOTIFICATIONS_ACCOUNTS_CHOICE = AppFeatureKey.NOTIFICATIONS_ACCOUNTS_CHOICE;
    FeatureKey NOTIFICATIONS_CARDS_CHOICE = AppFeatureKey.NOTIFICATIONS_CARDS_CHOICE;
    FeatureKey NOTIFICATIONS_TRANSACTIONS = AppFeatureKey.NOTIFICATIONS_TRANSACTIONS;
    FeatureKey RIB_IBAN_SEARCH = AppFeatureKey.RIB_IBAN_SEARCH;

    final class DefaultImpls {
        private DefaultImpls() {
        }

        @Nullable
        public static String getKey(@NotNull FeatureKey key) {
            return Feature.DefaultImpls.getKey(key);
        }
    }

    /** The app-wide features. */
    enum AppFeatureKey implements FeatureKey {
        PROFILE_FEATURE_MAIN,
        PROFILE_FEATURE_EMAIL,
        PROFILE_FEATURE_MOBILE,
        PROFILE_FEATURE_MOBILE_UPDATE_EI,
        NOTIFICATIONS_ACCOUNT_BALANCE,
        NOTIFICATIONS_ACCOUNTS_CHOICE,
        NOTIFICATIONS_CARDS_CHOICE,
        NOTIFICATIONS_TRANSACTIONS,
        RIB_IBAN_SEARCH,
        /** Digital parameters are loaded from the bank at start-up. */
        DIGITAL_PARAMETER,
        /** The notification opt-in prompt is shown at every start. */
        NOTIFICATION_PROMPT_FORCED,
        /** The prompt comes back 1, 3 then 6 months after a refusal. */
        NOTIFICATION_PROMPT_STANDARD,
        /** The prompt comes back 1, 1 then 3 months after a refusal. */
        NOTIFICATION_PROMPT_SHORT,
        /** SecurPass (strong authentication on this device) is offered. */
        SECURPASS,
        /** SecurPass can be moved from another device or reinstalled on this one. */
        SECURPASS_TRANSFER,
        /** SecurPass can be activated without the activation code when the bank allows it. */
        SECURPASS_AUTO_ENROLMENT,
        /** The SecurPass enrolment screen cannot be closed before the end. */
        SECURPASS_MANDATORY_ENROLMENT,
        /** SecurPass screens are those of the former SecurPass application. */
        SECURPASS_LEGACY,
        /** Users invited by their agency are led to the SecurPass activation. */
        SECURPASS_AGENCY_INVITATION
    }
}
