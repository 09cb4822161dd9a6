/*
 * Maps each navigation key to the fully qualified name of the activity that opens it, or to null.
 * activityClass turns that name into a Class by reflection at each call, with no caching. It
 * returns null when the name is null or no class of that name can be loaded. Several keys share
 * one activity name, so the resolved class alone does not tell those keys apart.
 */
package unnamed

import android.app.Activity

/**
 * The app's screens, as navigation keys. Each target names the activity that opens it by class name,
 * resolved when navigating, so a feature adds its activity without touching the routing. A null name
 * means no screen of this build opens the target.
 */
enum class PageTarget(private val activityClassName: String?) {
    /**
     * A name must match the activity's package and class exactly. A typo is not caught at build
     * time; it only shows up as a null from activityClass.
     */
    ACCOUNTS_SYNTHESIS("fr.lantabex.pulsar.accounts.ui.synthesis.SynthesisActivity"),
    /**
     * For a null entry, activityClass returns null straight away, without any class lookup.
     */
    ACCOUNTS_BLUE_B2B_MAIN(null),
    CARDS_MANAGE("fr.lantabex.pulsar.cards.ui.manage.CardManageActivity"),
    /**
     * Names the same activity as CARDS_MANAGE, so both keys resolve to one class.
     */
    CARDS_PAYMENT_METHOD("fr.lantabex.pulsar.cards.ui.manage.CardManageActivity"),
    CARDS_SAMSUNG_ENROLLMENT("fr.lantabex.pulsar.cards.ui.samsung.SamsungPayActivity"),
    COACH_MAIN("fr.lantabex.pulsar.coach.ui.main.CoachMainActivity"),
    COMING_SOON("fr.lantabex.pulsar.sdk.ui.comingsoon.ComingSoonActivity"),
    CONTACT_AGENCIES_AND_CASH_MACHINE("fr.lantabex.pulsar.contact.ui.agenciescashmachine.AgenciesAndCashMachineActivity"),
    CONTACT_AGENCY_DETAIL("fr.lantabex.pulsar.contact.ui.agency.ContactAgencyDetailActivity"),
    CONTACT_APPOINTMENT_BOOKING("fr.lantabex.pulsar.contactblue.ui.appointmentbooking.AppointmentBookingWebViewActivity"),
    CONTACT_FREQUENTLY_ASKED_QUESTIONS("fr.lantabex.pulsar.contact.ui.frequentlyaskedquestions.FrequentlyAskedQuestionsActivity"),
    CONTACT_MAILBOX("fr.lantabex.pulsar.contactblue.ui.mail.ContactBlueMailActivity"),
    CONTACT_MAIL_TO("fr.lantabex.pulsar.contactblue.ui.mail.ContactBlueMailActivity"),
    CONTACT_MY_FEELBACK("fr.lantabex.pulsar.contact.ui.feedback.MyFeelbackActivity"),
    CONTACT_SUPPORT_AND_BLOCKING_PRO(null),
    CONTACT_USEFUL_NUMBERS("fr.lantabex.pulsar.contact.ui.usefulnumbers.UsefulNumbersWebViewActivity"),
    /**
     * Every DEV_ key carries null here, so activityClass returns null for each of them.
     */
    DEV_DEEPLINK_TEST(null),
    DEV_FEATURES_TEST(null),
    DEV_LOGS(null),
    DEV_OPTIONS(null),
    DEV_WEBVIEW_SAMPLE(null),
    DOCS_MAIN("fr.lantabex.pulsar.documentsblue.ui.hub.DocumentHubActivity"),
    INSURANCES_MAIN("fr.lantabex.pulsar.insurancesblue.ui.hub.InsurancesBlueHubActivity"),
    INSURANCES_MAIN_SIMULATIONS("fr.lantabex.pulsar.insurancesblue.ui.hub.InsurancesBlueHubActivity"),
    INSURANCES_SIMULATIONS_CONSULT("fr.lantabex.pulsar.sdk.ui.webview.GenericWebViewActivity"),
    LOGIN_STARTUP("fr.lantabex.pulsar.login.ui.startup.StartUpActivity"),
    LOST_PASSWORD_MAIN(null),
    LOYALTY_PROGRAM_PLANETEPARAINAGE("fr.lantabex.pulsar.loyaltyblue.ui.webview.PlaneteParainageWebViewActivity"),
    LOYALTY_PROGRAM_VERYPOP("fr.lantabex.pulsar.loyaltyblue.ui.webview.VerypopWebViewActivity"),
    PROFILE_MAIN("fr.lantabex.pulsar.profile.ui.main.UserProfileActivity"),
    PROFILE_NEWSLETTERS("fr.lantabex.pulsar.profile.ui.newsletters.NewslettersActivity"),
    REQUESTS_MAIN("fr.lantabex.pulsar.requestblue.ui.main.RequestsBlueMainActivity"),
    REQUESTS_SIGN_LIST("fr.lantabex.pulsar.requestblue.ui.subscriptionlist.RequestsBlueSubscriptionListActivity"),
    SECURPASS_HOME("fr.lantabex.pulsar.securpass.ui.home.SecurPassHomeActivity"),
    SECURPASS_OUTBAND("fr.lantabex.pulsar.securpass.ui.validation.outband.ConfirmOperationOutbandActivity"),
    SETTINGS_COOKIE_CONSENT(null),
    SETTINGS_MAIN("fr.lantabex.pulsar.settings.ui.main.SettingsActivity"),
    SUBSCRIPTION_MAIN("fr.lantabex.pulsar.subscription.ui.hub.SubscriptionHubActivity"),
    /**
     * These four loan keys share one activity; the real-estate key just below uses a different
     * one.
     */
    SUBSCRIPTION_CREDIT_CASH_LOAN("fr.lantabex.pulsar.subscription.ui.loansimulator.SubscriptionLoanSimulatorWebViewActivity"),
    SUBSCRIPTION_CREDIT_CAR_LOAN("fr.lantabex.pulsar.subscription.ui.loansimulator.SubscriptionLoanSimulatorWebViewActivity"),
    SUBSCRIPTION_CREDIT_WORK_LOAN("fr.lantabex.pulsar.subscription.ui.loansimulator.SubscriptionLoanSimulatorWebViewActivity"),
    SUBSCRIPTION_CREDIT_STUDENT_LOAN("fr.lantabex.pulsar.subscription.ui.loansimulator.SubscriptionLoanSimulatorWebViewActivity"),
    SUBSCRIPTION_CREDIT_REAL_ESTATE_LOAN("fr.lantabex.pulsar.subscription.ui.realestateloan.SubscriptionRealEstateLoanWebViewActivity"),
    SUBSCRIPTION_CREDIT_CONSO_SIMULATOR("fr.lantabex.pulsar.subscription.ui.consopotentiel.CreditConsoWebViewActivity"),
    /**
     * SUBSCRIPTION_CZEN and SUBSCRIPTION_INSURANCE resolve to the same activity.
     */
    SUBSCRIPTION_CZEN("fr.lantabex.pulsar.subscription.ui.czen.CzenWebViewActivity"),
    SUBSCRIPTION_INSURANCE("fr.lantabex.pulsar.subscription.ui.czen.CzenWebViewActivity"),
    SUBSCRIPTION_INSURANCE_CAR(null),
    SUBSCRIPTION_INSURANCE_MOTORCYCLE(null),
    /**
     * The semicolon ends the constant list so that the class body with activityClass can follow.
     */
    SUBSCRIPTION_INSURANCE_HOUSE(null);

    /** The activity class that opens this target, or null when this build has none. */
    fun activityClass(): Class<out Activity>? = activityClassName?.let { name ->
        try {
            // Class.forName with one argument also initializes the class when it is first loaded.
            // asSubclass throws ClassCastException, which is not caught here, when the named class
            // exists but is not an Activity.
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            // Only a missing class is turned into null, so a build without that activity gets null
            // instead of a crash.
            null
        }
    }
}
