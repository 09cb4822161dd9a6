/*
 * Maps each name that other code uses onto an int string resource id from the generated R class,
 * so callers reach a string through StringIds rather than through R directly. Every resource name
 * is string_ids_ followed by the constant name in lower snake case, e.g. callPhone maps to
 * string_ids_call_phone and BRAND_BUILD_VARIANT to string_ids_brand_build_variant. Nothing here
 * resolves text: a caller hands the id to a Context, for example to getString or to trackInfo,
 * which both take such an id. The class holds no state beyond these ids and cannot be
 * instantiated.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class StringIds {

    /**
     * Upper-case constants come first, then the lower-case ones in alphabetical order; a new entry
     * fits that order, and its value must name a resource that exists in R.string, since a missing
     * one stops the build.
     */
    public static final int BRAND_BUILD_VARIANT = R.string.string_ids_brand_build_variant;
    public static final int CARD_LOCKED = R.string.string_ids_card_locked;
    public static final int DETAIL = R.string.string_ids_detail;
    public static final int GLOBAL_PAYMENT = R.string.string_ids_global_payment;
    public static final int GLOBAL_WITHDRAWAL = R.string.string_ids_global_withdrawal;
    public static final int INTERNATIONAL_PAYMENT = R.string.string_ids_international_payment;
    public static final int INTERNATIONAL_WITHDRAWAL = R.string.string_ids_international_withdrawal;
    public static final int LOCKED_STATUS_LABEL = R.string.string_ids_locked_status_label;
    public static final int NATIONAL_PARTNERS_WITHDRAWAL = R.string.string_ids_national_partners_withdrawal;
    public static final int NATIONAL_PAYMENT = R.string.string_ids_national_payment;
    public static final int OWN_NETWORK_WITHDRAWAL = R.string.string_ids_own_network_withdrawal;
    /**
     * The account_pulsar_ribiban_ ids keep the constant name word for word after the prefix;
     * renaming a constant changes only the Java side, while renaming a resource means editing the
     * value here as well.
     */
    public static final int account_pulsar_ribiban_bic = R.string.string_ids_account_pulsar_ribiban_bic;
    public static final int account_pulsar_ribiban_copied = R.string.string_ids_account_pulsar_ribiban_copied;
    public static final int account_pulsar_ribiban_downloading = R.string.string_ids_account_pulsar_ribiban_downloading;
    public static final int account_pulsar_ribiban_error_message = R.string.string_ids_account_pulsar_ribiban_error_message;
    public static final int account_pulsar_ribiban_error_title = R.string.string_ids_account_pulsar_ribiban_error_title;
    public static final int account_pulsar_ribiban_iban = R.string.string_ids_account_pulsar_ribiban_iban;
    public static final int account_pulsar_ribiban_identifier = R.string.string_ids_account_pulsar_ribiban_identifier;
    public static final int account_pulsar_ribiban_title = R.string.string_ids_account_pulsar_ribiban_title;
    /**
     * blocked_date_subtitle and blocked_date_subtitle_legal are two distinct resources; choosing
     * between them happens in the code that resolves the id.
     */
    public static final int blocked_card_date = R.string.string_ids_blocked_card_date;
    public static final int blocked_card_title = R.string.string_ids_blocked_card_title;
    public static final int blocked_date_subtitle = R.string.string_ids_blocked_date_subtitle;
    public static final int blocked_date_subtitle_legal = R.string.string_ids_blocked_date_subtitle_legal;
    /**
     * The three blocking_reason_ ids, fraud, loss and theft, are plain ints; any mapping from a
     * reason value to one of them lives in the calling code.
     */
    public static final int blocking_reason_fraud = R.string.string_ids_blocking_reason_fraud;
    public static final int blocking_reason_label = R.string.string_ids_blocking_reason_label;
    public static final int blocking_reason_loss = R.string.string_ids_blocking_reason_loss;
    public static final int blocking_reason_theft = R.string.string_ids_blocking_reason_theft;
    public static final int blocking_reference_label = R.string.string_ids_blocking_reference_label;
    /**
     * camelCase names follow the same rule, each capital becoming an underscore and a lower-case
     * letter: labelClosedMultipleDays maps to string_ids_label_closed_multiple_days.
     */
    public static final int callPhone = R.string.string_ids_call_phone;
    public static final int cancel = R.string.string_ids_cancel;
    /**
     * Any format arguments a resource takes are supplied where the id is resolved; this class only
     * carries the id.
     */
    public static final int card_debit_date = R.string.string_ids_card_debit_date;
    public static final int card_debit_date_month = R.string.string_ids_card_debit_date_month;
    public static final int card_label_with_number = R.string.string_ids_card_label_with_number;
    /**
     * The card_mobpay_activation_dialog_ trio is three separate ids, title, message and positive
     * action, which the caller puts together.
     */
    public static final int card_mobpay_activation_dialog_message = R.string.string_ids_card_mobpay_activation_dialog_message;
    public static final int card_mobpay_activation_dialog_positive = R.string.string_ids_card_mobpay_activation_dialog_positive;
    public static final int card_mobpay_activation_dialog_title = R.string.string_ids_card_mobpay_activation_dialog_title;
    public static final int card_mobpay_package_name = R.string.string_ids_card_mobpay_package_name;
    public static final int card_mobpay_success_download_app = R.string.string_ids_card_mobpay_success_download_app;
    public static final int card_mobpay_success_open_app = R.string.string_ids_card_mobpay_success_open_app;
    /**
     * card_online_order_ and card_phone_order_ each hold the same four parts in the same order:
     * primary action, secondary action, subtitle and title.
     */
    public static final int card_online_order_primary_action = R.string.string_ids_card_online_order_primary_action;
    public static final int card_online_order_secondary_action = R.string.string_ids_card_online_order_secondary_action;
    public static final int card_online_order_subtitle = R.string.string_ids_card_online_order_subtitle;
    public static final int card_online_order_title = R.string.string_ids_card_online_order_title;
    public static final int card_phone_order_primary_action = R.string.string_ids_card_phone_order_primary_action;
    public static final int card_phone_order_secondary_action = R.string.string_ids_card_phone_order_secondary_action;
    public static final int card_phone_order_subtitle = R.string.string_ids_card_phone_order_subtitle;
    public static final int card_phone_order_title = R.string.string_ids_card_phone_order_title;
    /**
     * card_state_label_valid and card_state_label_invalid form a pair; which one applies is
     * decided by the caller.
     */
    public static final int card_state_label_invalid = R.string.string_ids_card_state_label_invalid;
    public static final int card_state_label_valid = R.string.string_ids_card_state_label_valid;
    /**
     * cancel here points at string_ids_cancel, a different resource from Strings.cancel_title and
     * the other Strings cancel ids.
     */
    public static final int common_back = R.string.string_ids_common_back;
    public static final int dialog_dismiss = R.string.string_ids_dialog_dismiss;
    public static final int feature_not_allowed_default_header = R.string.string_ids_feature_not_allowed_default_header;
    public static final int feature_not_allowed_no_relation = R.string.string_ids_feature_not_allowed_no_relation;
    public static final int global_operation_manage_card = R.string.string_ids_global_operation_manage_card;
    public static final int global_operation_transactions = R.string.string_ids_global_operation_transactions;
    /**
     * labelClosed, labelClosedMultipleDays, labelClosedWholeDay and labelOpened are four separate
     * ids, not one string with variants.
     */
    public static final int labelClosed = R.string.string_ids_label_closed;
    public static final int labelClosedMultipleDays = R.string.string_ids_label_closed_multiple_days;
    public static final int labelClosedWholeDay = R.string.string_ids_label_closed_whole_day;
    public static final int labelOpened = R.string.string_ids_label_opened;
    public static final int loading = R.string.string_ids_loading;
    /**
     * mobpay_confirm and the mobpay_eula_ confirm and decline messages are distinct resources, so
     * each can be changed without touching the others.
     */
    public static final int mobpay_confirm = R.string.string_ids_mobpay_confirm;
    public static final int mobpay_eula_cancel = R.string.string_ids_mobpay_eula_cancel;
    public static final int mobpay_eula_confirm_message = R.string.string_ids_mobpay_eula_confirm_message;
    public static final int mobpay_eula_decline_message = R.string.string_ids_mobpay_eula_decline_message;
    public static final int mobpay_eula_dialog_title = R.string.string_ids_mobpay_eula_dialog_title;
    public static final int mobpay_phone_change_title = R.string.string_ids_mobpay_phone_change_title;
    public static final int mobpay_selection_title = R.string.string_ids_mobpay_selection_title;
    public static final int mobpay_success_title = R.string.string_ids_mobpay_success_title;
    public static final int mobpay_title = R.string.string_ids_mobpay_title;
    public static final int monthly = R.string.string_ids_monthly;
    public static final int new_card_ordered_on = R.string.string_ids_new_card_ordered_on;
    public static final int new_card_ordered_today = R.string.string_ids_new_card_ordered_today;
    public static final int onboardingDescription = R.string.string_ids_onboarding_description;
    public static final int onboardingLogoText = R.string.string_ids_onboarding_logo_text;
    public static final int periodSelectionTitle = R.string.string_ids_period_selection_title;
    /**
     * The shipping_ ids cover delivery date, expedition date and pending info as three separate
     * resources.
     */
    public static final int shipping_delivery_date = R.string.string_ids_shipping_delivery_date;
    public static final int shipping_expedition_date = R.string.string_ids_shipping_expedition_date;
    public static final int shipping_pending_info = R.string.string_ids_shipping_pending_info;
    /**
     * third_party_benefits and third_party_thresholds, with yearly, close the lower-case run.
     */
    public static final int third_party_benefits = R.string.string_ids_third_party_benefits;
    public static final int third_party_thresholds = R.string.string_ids_third_party_thresholds;
    public static final int yearly = R.string.string_ids_yearly;

    /**
     * The private constructor keeps this a holder of static ids; no instance is needed to read
     * them.
     */
    private StringIds() {
    }
}
