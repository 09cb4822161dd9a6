package fr.lantabex.pulsar.profile.ui;

/**
 * The profile screens' texts under the flat names their presenters use; each points at the string
 * resource of the same name.
 */
public final class R {

    private R() {
    }

    public static final int badRequestErrorTitle = unnamed.R.string.badRequestErrorTitle;
    public static final int defaultErrorMessage = unnamed.R.string.defaultErrorMessage;
    public static final int defaultErrorTitle = unnamed.R.string.defaultErrorTitle;
    public static final int greetingWithFirstName = unnamed.R.string.greetingWithFirstName;
    public static final int greetingWithoutName = unnamed.R.string.greetingWithoutName;
    public static final int landLineAndAddressSectionTitle = unnamed.R.string.landLineAndAddressSectionTitle;
    public static final int lep_amount = unnamed.R.string.lep_amount;
    public static final int lep_info = unnamed.R.string.lep_info;
    public static final int lep_tax_period = unnamed.R.string.lep_tax_period;
    public static final int lep_tax_year = unnamed.R.string.lep_tax_year;
    public static final int lep_tax_year_indication = unnamed.R.string.lep_tax_year_indication;
    public static final int mobileAndEmailSectionTitle = unnamed.R.string.mobileAndEmailSectionTitle;
    public static final int privacyCenterTitle = unnamed.R.string.privacyCenterTitle;
    public static final int residency_error_button = unnamed.R.string.residency_error_button;
    public static final int residency_error_message = unnamed.R.string.residency_error_message;
    public static final int residency_greeting = unnamed.R.string.residency_greeting;
    public static final int residency_greeting_with_name = unnamed.R.string.residency_greeting_with_name;
    public static final int residency_unavailable_button = unnamed.R.string.residency_unavailable_button;
    public static final int residency_unavailable_message = unnamed.R.string.residency_unavailable_message;
    public static final int serverErrorMessage = unnamed.R.string.serverErrorMessage;
    public static final int serverErrorTitle = unnamed.R.string.serverErrorTitle;
    public static final int userIdLabel = unnamed.R.string.userIdLabel;
}
