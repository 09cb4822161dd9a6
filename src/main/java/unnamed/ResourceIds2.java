/*
 * Gathers string resource ids from the generated R.string class under shorter field names. Each
 * field holds an int id, not text; the text comes from resolving that id against the app's
 * resources where it is used. Every resource name is the field name in snake case after the
 * resource_ids2_ prefix, so accountNumberEnding maps to resource_ids2_account_number_ending and ok
 * maps to resource_ids2_ok.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ResourceIds2 {

    /**
     * The account hint comes in a plain and a Classic variant as two separate resources; the
     * choice between them is made where they are read.
     */
    public static final int accountHint = R.string.resource_ids2_account_hint;
    public static final int accountHintClassic = R.string.resource_ids2_account_hint_classic;
    public static final int accountNumberEnding = R.string.resource_ids2_account_number_ending;
    /**
     * These two fields already use snake case, so the resource name is the field name with only
     * the prefix added.
     */
    public static final int aggregation_account_type = R.string.resource_ids2_aggregation_account_type;
    public static final int aggregation_loading = R.string.resource_ids2_aggregation_loading;
    public static final int bankStateAdditionalFields = R.string.resource_ids2_bank_state_additional_fields;
    public static final int bankStateInitial = R.string.resource_ids2_bank_state_initial;
    public static final int connectionErrorMessage = R.string.resource_ids2_connection_error_message;
    /**
     * Credit, debit, default and distance payment labels are four independent ids; nothing here
     * ties one of them to a transaction type.
     */
    public static final int creditLabel = R.string.resource_ids2_credit_label;
    public static final int debitLabel = R.string.resource_ids2_debit_label;
    public static final int defaultLabel = R.string.resource_ids2_default_label;
    public static final int distancePaymentLabel = R.string.resource_ids2_distance_payment_label;
    public static final int fieldsErrorMessage = R.string.resource_ids2_fields_error_message;
    public static final int genericErrorMessage = R.string.resource_ids2_generic_error_message;
    public static final int genericErrorTitle = R.string.resource_ids2_generic_error_title;
    /**
     * The incur fields form one group under a shared name prefix, kept as written: card number,
     * current and previous month headings, and the empty state.
     */
    public static final int incurCardNumber = R.string.resource_ids2_incur_card_number;
    public static final int incurCurrentMonthHeader = R.string.resource_ids2_incur_current_month_header;
    public static final int incurCurrentMonthSectionTitle = R.string.resource_ids2_incur_current_month_section_title;
    public static final int incurEmptyMessage = R.string.resource_ids2_incur_empty_message;
    public static final int incurEmptyTitle = R.string.resource_ids2_incur_empty_title;
    public static final int incurPreviousMonthSectionTitle = R.string.resource_ids2_incur_previous_month_section_title;
    /**
     * Snake case like the aggregation fields, so its resource name is
     * resource_ids2_knt_transaction_carousel_end.
     */
    public static final int knt_transaction_carousel_end = R.string.resource_ids2_knt_transaction_carousel_end;
    /**
     * Legal capacity strings are grouped by the case in their names, each with its own title and
     * message; only the add account case and the default have a button id.
     */
    public static final int legalCapacityAddAccountButton = R.string.resource_ids2_legal_capacity_add_account_button;
    public static final int legalCapacityAddAccountMessage = R.string.resource_ids2_legal_capacity_add_account_message;
    public static final int legalCapacityAddAccountTitle = R.string.resource_ids2_legal_capacity_add_account_title;
    public static final int legalCapacityAggregationMessage = R.string.resource_ids2_legal_capacity_aggregation_message;
    public static final int legalCapacityAggregationTitle = R.string.resource_ids2_legal_capacity_aggregation_title;
    public static final int legalCapacityDefaultButton = R.string.resource_ids2_legal_capacity_default_button;
    public static final int legalCapacityUpdateIdentifiersMessage = R.string.resource_ids2_legal_capacity_update_identifiers_message;
    public static final int legalCapacityUpdateIdentifiersTitle = R.string.resource_ids2_legal_capacity_update_identifiers_title;
    /**
     * Positive and negative amounts use separate resources, so the choice by sign is made by
     * whoever reads them.
     */
    public static final int negativeAmountFormat = R.string.resource_ids2_negative_amount_format;
    public static final int ok = R.string.resource_ids2_ok;
    public static final int positiveAmountFormat = R.string.resource_ids2_positive_amount_format;
    /**
     * Status buttons, messages and titles below are independent lists rather than matched sets:
     * statusMessageDecoupled, for example, has no statusTitle counterpart here.
     */
    public static final int statusButtonAuthenticationFailed = R.string.resource_ids2_status_button_authentication_failed;
    public static final int statusButtonClose = R.string.resource_ids2_status_button_close;
    public static final int statusButtonDismiss = R.string.resource_ids2_status_button_dismiss;
    public static final int statusButtonMoreInformation = R.string.resource_ids2_status_button_more_information;
    public static final int statusButtonTransactions = R.string.resource_ids2_status_button_transactions;
    public static final int statusMessageAdditionalInformationNeeded = R.string.resource_ids2_status_message_additional_information_needed;
    public static final int statusMessageAuthenticationFailed = R.string.resource_ids2_status_message_authentication_failed;
    public static final int statusMessageDecoupled = R.string.resource_ids2_status_message_decoupled;
    public static final int statusMessageDefault = R.string.resource_ids2_status_message_default;
    public static final int statusMessageInactiveConnection = R.string.resource_ids2_status_message_inactive_connection;
    public static final int statusMessagePasswordExpired = R.string.resource_ids2_status_message_password_expired;
    public static final int statusMessageScaRequired = R.string.resource_ids2_status_message_sca_required;
    public static final int statusMessageTemporarilyUnavailable = R.string.resource_ids2_status_message_temporarily_unavailable;
    public static final int statusMessageUserInteractionNeeded = R.string.resource_ids2_status_message_user_interaction_needed;
    public static final int statusTitleAuthenticationFailed = R.string.resource_ids2_status_title_authentication_failed;
    public static final int statusTitleConnection = R.string.resource_ids2_status_title_connection;
    public static final int statusTitleDefault = R.string.resource_ids2_status_title_default;
    public static final int statusTitlePasswordExpired = R.string.resource_ids2_status_title_password_expired;
    public static final int statusTitleTemporarilyUnavailable = R.string.resource_ids2_status_title_temporarily_unavailable;

    /**
     * Private and empty so this holder is never instantiated.
     */
    private ResourceIds2() {
    }
}
