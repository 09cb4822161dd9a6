/*
 * Maps each constant to the R.string identifier of a currency_strings_ resource, so these ints can
 * be passed wherever a string resource id is expected. Field names mix upper case, camelCase and
 * snake_case, but each resource name is the prefix plus the field name in lower snake case:
 * aa_noValidAgreements becomes currency_strings_aa_no_valid_agreements.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CurrencyStrings {

    /**
     * Fields are in ASCII order of their names, which puts the upper-case ones first; keeping that
     * order makes a new field easy to place and a duplicate easy to spot.
     */
    public static final int ENROLLMENT_ERROR_MESSAGE = R.string.currency_strings_enrollment_error_message;
    public static final int ENROLLMENT_ERROR_TITLE = R.string.currency_strings_enrollment_error_title;
    public static final int ERROR_TITLE = R.string.currency_strings_error_title;
    public static final int GENERIC_ERROR_TITLE = R.string.currency_strings_generic_error_title;
    public static final int aa_noValidAgreements = R.string.currency_strings_aa_no_valid_agreements;
    public static final int bapiErrorTitle = R.string.currency_strings_bapi_error_title;
    public static final int camera_error = R.string.currency_strings_camera_error;
    public static final int camera_permission_message = R.string.currency_strings_camera_permission_message;
    public static final int camera_permission_title = R.string.currency_strings_camera_permission_title;
    public static final int currencyDescription = R.string.currency_strings_currency_description;
    public static final int currencyLabel = R.string.currency_strings_currency_label;
    public static final int defaultDescription = R.string.currency_strings_default_description;
    public static final int defaultTitle = R.string.currency_strings_default_title;
    /**
     * These names already use underscores, and the resource name keeps them as they are, as in
     * currency_strings_dialog_negative.
     */
    public static final int dialog_negative = R.string.currency_strings_dialog_negative;
    public static final int dialog_positive = R.string.currency_strings_dialog_positive;
    public static final int fixed_virement = R.string.currency_strings_fixed_virement;
    public static final int frequency_dialog_title = R.string.currency_strings_frequency_dialog_title;
    public static final int loading = R.string.currency_strings_loading;
    public static final int paylibUnavailableMessage = R.string.currency_strings_paylib_unavailable_message;
    public static final int paylibUnavailableTitle = R.string.currency_strings_paylib_unavailable_title;
    /**
     * prepaidcards stays one word, while enrollmentScreen and pendingRequest split at their
     * capitals, giving ..._prepaidcards_enrollment_screen_pending_request_message.
     */
    public static final int prepaidcards_enrollmentScreen_pendingRequest_message = R.string.currency_strings_prepaidcards_enrollment_screen_pending_request_message;
    public static final int primaryCurrenciesTitle = R.string.currency_strings_primary_currencies_title;
    public static final int scan_failure = R.string.currency_strings_scan_failure;
    public static final int secondaryCurrenciesTitle = R.string.currency_strings_secondary_currencies_title;
    /**
     * These two names differ only in their middle word and map to ..._shared_amount_transition and
     * ..._shared_title_transition.
     */
    public static final int sharedAmountTransition = R.string.currency_strings_shared_amount_transition;
    public static final int sharedTitleTransition = R.string.currency_strings_shared_title_transition;
    public static final int storagePermissionDenied = R.string.currency_strings_storage_permission_denied;
    public static final int storagePermissionMessage = R.string.currency_strings_storage_permission_message;
    public static final int storagePermissionTitle = R.string.currency_strings_storage_permission_title;
    public static final int toolbar_subtitle = R.string.currency_strings_toolbar_subtitle;
    public static final int toolbar_title = R.string.currency_strings_toolbar_title;
    public static final int transfer_date = R.string.currency_strings_transfer_date;
    /**
     * A trailing digit stays attached to its word in the resource name, with no underscore before
     * it: ctaBlock_information_date1 becomes cta_block_information_date1.
     */
    public static final int transfer_details_ctaBlock_information_date1 = R.string.currency_strings_transfer_details_cta_block_information_date1;
    public static final int transfer_details_ctaBlock_information_date2 = R.string.currency_strings_transfer_details_cta_block_information_date2;
    /**
     * standingTitle2 becomes standing_title2: the capital splits the word and the digit does not.
     */
    public static final int transfer_details_ctaBlock_information_standingTitle2 = R.string.currency_strings_transfer_details_cta_block_information_standing_title2;
    public static final int transfer_details_ctaBlock_information_title1 = R.string.currency_strings_transfer_details_cta_block_information_title1;
    public static final int transfer_details_ctaBlock_information_title2 = R.string.currency_strings_transfer_details_cta_block_information_title2;
    public static final int transfer_enrollmentScreen_title = R.string.currency_strings_transfer_enrollment_screen_title;
    public static final int transfer_start_date = R.string.currency_strings_transfer_start_date;
    public static final int transfer_title_for_credit_account = R.string.currency_strings_transfer_title_for_credit_account;
    public static final int transfer_title_for_debit_account = R.string.currency_strings_transfer_title_for_debit_account;
    public static final int transfer_validated = R.string.currency_strings_transfer_validated;
    public static final int unsupportedFileType = R.string.currency_strings_unsupported_file_type;
    /**
     * Last in ASCII order. A field whose R.string entry is missing stops the build, so add the
     * resource together with the field.
     */
    public static final int variable_virement = R.string.currency_strings_variable_virement;

    /**
     * Private, so the class cannot be instantiated.
     */
    private CurrencyStrings() {
    }
}
