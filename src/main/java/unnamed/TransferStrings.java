/*
 * Gives the transfer screens Java names for string resource ids that all share the
 * transfer_strings_ key prefix; each field copies one R.string id when the class is initialized,
 * and the class holds nothing else.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class TransferStrings {

    /**
     * Each field holds an int resource id, not the text itself, so a caller resolves it through
     * Context or Resources getString before showing it. Field names mix upper, camel and snake
     * case; they are public names, so renaming one breaks every caller that refers to it.
     */
    public static final int COLLAPSED_LABEL = R.string.transfer_strings_collapsed_label;
    public static final int EXPANDED_LABEL = R.string.transfer_strings_expanded_label;
    public static final int accounts_choice_title = R.string.transfer_strings_accounts_choice_title;
    /**
     * The balance error's title and message are separate ids, so a dialog built from them needs
     * both, one for each part.
     */
    public static final int balanceErrorMessage = R.string.transfer_strings_balance_error_message;
    public static final int balanceErrorTitle = R.string.transfer_strings_balance_error_title;
    public static final int balancePeriodLabel = R.string.transfer_strings_balance_period_label;
    public static final int balanceTitle = R.string.transfer_strings_balance_title;
    public static final int cards_choice_title = R.string.transfer_strings_cards_choice_title;
    public static final int cards_outstanding_summary = R.string.transfer_strings_cards_outstanding_summary;
    public static final int cards_outstanding_title = R.string.transfer_strings_cards_outstanding_title;
    /**
     * The channel status and channel update ids come in active and inactive pairs, each its own
     * resource, so the two wordings can change independently of each other.
     */
    public static final int channelUpdateLoading = R.string.transfer_strings_channel_update_loading;
    public static final int channel_status_active = R.string.transfer_strings_channel_status_active;
    public static final int channel_status_inactive = R.string.transfer_strings_channel_status_inactive;
    public static final int channel_update_active = R.string.transfer_strings_channel_update_active;
    public static final int channel_update_inactive = R.string.transfer_strings_channel_update_inactive;
    public static final int channels_header = R.string.transfer_strings_channels_header;
    public static final int channels_warning = R.string.transfer_strings_channels_warning;
    /**
     * Each key is the field name in snake case after the prefix: coachAccountsValidationConfirm
     * maps to transfer_strings_coach_accounts_validation_confirm, so the key behind any field can
     * be found from its name.
     */
    public static final int coachAccountsValidationConfirm = R.string.transfer_strings_coach_accounts_validation_confirm;
    public static final int coachAccountsValidationTitle = R.string.transfer_strings_coach_accounts_validation_title;
    public static final int coachNotificationsEmpty = R.string.transfer_strings_coach_notifications_empty;
    public static final int coachNotificationsTitle = R.string.transfer_strings_coach_notifications_title;
    /**
     * The default, generic and plain error ids below are distinct resources even where the names
     * look alike; each maps to its own transfer_strings_ key, so pick one by its exact name.
     */
    public static final int defaultErrorMessage = R.string.transfer_strings_default_error_message;
    public static final int defaultErrorTitle = R.string.transfer_strings_default_error_title;
    public static final int deleteError = R.string.transfer_strings_delete_error;
    /**
     * Delete and save each have an in-progress, a success and an error id; the
     * transactions_settings_ fields further down repeat that set under their own keys, so editing
     * one set's text leaves the other unchanged.
     */
    public static final int deleteInProgress = R.string.transfer_strings_delete_in_progress;
    public static final int deleteSuccess = R.string.transfer_strings_delete_success;
    public static final int emptyStateMessage = R.string.transfer_strings_empty_state_message;
    public static final int emptyStateTitle = R.string.transfer_strings_empty_state_title;
    public static final int errorMessage = R.string.transfer_strings_error_message;
    public static final int errorWithExit = R.string.transfer_strings_error_with_exit;
    public static final int errorWithRetry = R.string.transfer_strings_error_with_retry;
    public static final int error_title = R.string.transfer_strings_error_title;
    public static final int genericErrorMessage = R.string.transfer_strings_generic_error_message;
    public static final int genericErrorTitle = R.string.transfer_strings_generic_error_title;
    public static final int incomeTitle = R.string.transfer_strings_income_title;
    public static final int notificationsTitle = R.string.transfer_strings_notifications_title;
    public static final int retirementDepositDescription = R.string.transfer_strings_retirement_deposit_description;
    public static final int salaryDescription = R.string.transfer_strings_salary_description;
    public static final int saveError = R.string.transfer_strings_save_error;
    public static final int saveInProgress = R.string.transfer_strings_save_in_progress;
    public static final int saveSuccess = R.string.transfer_strings_save_success;
    public static final int settings_header = R.string.transfer_strings_settings_header;
    public static final int subscription_detail_transactions_header = R.string.transfer_strings_subscription_detail_transactions_header;
    public static final int subscriptionsTitle = R.string.transfer_strings_subscriptions_title;
    public static final int topCategoriesTitle = R.string.transfer_strings_top_categories_title;
    public static final int top_categories_error_message = R.string.transfer_strings_top_categories_error_message;
    public static final int top_categories_error_title = R.string.transfer_strings_top_categories_error_title;
    public static final int top_categories_loading = R.string.transfer_strings_top_categories_loading;
    public static final int top_categories_tab_expenses = R.string.transfer_strings_top_categories_tab_expenses;
    public static final int top_categories_tab_incomes = R.string.transfer_strings_top_categories_tab_incomes;
    /**
     * The transactions_settings_ set also carries a default title of its own, next to its save and
     * delete ids.
     */
    public static final int transactions_settings_default_title = R.string.transfer_strings_transactions_settings_default_title;
    public static final int transactions_settings_delete_error = R.string.transfer_strings_transactions_settings_delete_error;
    public static final int transactions_settings_delete_progress = R.string.transfer_strings_transactions_settings_delete_progress;
    public static final int transactions_settings_delete_success = R.string.transfer_strings_transactions_settings_delete_success;
    public static final int transactions_settings_save_error = R.string.transfer_strings_transactions_settings_save_error;
    public static final int transactions_settings_save_progress = R.string.transfer_strings_transactions_settings_save_progress;
    public static final int transactions_settings_save_success = R.string.transfer_strings_transactions_settings_save_success;

    /**
     * The private constructor keeps the holder from being instantiated; the ids are read only
     * through its static fields.
     */
    private TransferStrings() {
    }
}
