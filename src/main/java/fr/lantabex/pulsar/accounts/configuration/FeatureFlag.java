/*
 * Defines the app's feature toggles as enum constants, each optionally tied to a parameter key
 * string that it exposes through the ParamKeyHolder contract. Keys are passed to the one-argument
 * constructor and stored once in a final field. Constants declared with empty parentheses go
 * through the no-argument constructor, which chains to the first with null, so their getParamKey
 * returns null.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.Nullable;

import unnamed.ParamKeyHolder;

/**
 * List of feature toggles.
 */
public enum FeatureFlag implements ParamKeyHolder {

    /**
     * Keys under the "Account/" prefix mostly mirror the constant name, but not always:
     * ACCOUNT_FEATURE_AGGREGATION_DOWNLOAD_TERMS maps to "Account/DownloadTerms", without
     * "Aggregation".
     */
    ACCOUNT_FEATURE_TRANSACTION_LIST("Account/TransactionList"),
    ACCOUNT_FEATURE_TRANSACTION_DETAIL("Account/TransactionDetail"),
    ACCOUNT_FEATURE_RECATEGORIZATION("Account/Recategorization"),
    ACCOUNT_FEATURE_GLOBAL_PAYMENT_TRANSACTION("Account/GlobalCardPaymentTransaction"),
    ACCOUNT_FEATURE_HOOK_TRANSFER("Account/HookTransfer"),
    ACCOUNT_FEATURE_HOOK_CARD("Account/HookCard"),
    ACCOUNT_FEATURE_TRANSACTION_DETAIL_MAP("Account/TransactionDetailMap"),
    ACCOUNT_FEATURE_TRANSACTION_DETAIL_TAGS("Account/TransactionDetailTags"),
    ACCOUNT_FEATURE_TRANSACTION_FILTER("Account/TransactionFilter"),
    ACCOUNT_FEATURE_AGGREGATION_ADD_BANK("Account/AggregationAddBank"),
    ACCOUNT_FEATURE_AGGREGATION_ADD_ACCOUNT("Account/AggregationAddAccount"),
    ACCOUNT_FEATURE_AGGREGATION_MODIFY_ID("Account/AggregationModifyId"),
    ACCOUNT_FEATURE_AGGREGATION_DELETE_BANK("Account/AggregationDeleteBank"),
    ACCOUNT_FEATURE_AGGREGATION_DELETE_PRODUCT("Account/AggregationDeleteProduct"),
    ACCOUNT_FEATURE_AGGREGATION_DOWNLOAD_TERMS("Account/DownloadTerms"),
    ACCOUNT_FEATURE_AGGREGATION_CONFIG_EXTRERNAL_ACCOUNTS("Account/AggregationConfigExternalAccounts"),
    ACCOUNT_FEATURE_SEARCH_SINGLE("Account/SearchSingle"),
    ACCOUNT_FEATURE_SEARCH_MULTI("Account/SearchMulti"),
    ACCOUNT_FEATURE_DISPLAY_CASDEN_POINTS("Account/DisplayCasdenPoints"),
    ACCOUNT_FEATURE_SYNCHRO_PFM("Account/SynchroPfm"),
    ACCOUNT_FEATURE_SHOW_EXTERNAL_ACCOUNTS("Account/ShowExternalAccounts"),
    ACCOUNT_FEATURE_UPCOMING("Account/Upcoming"),
    ACCOUNT_FEATURE_USER_PREFERENCES("Account/UserPreferences"),
    /**
     * The empty parentheses select the no-argument constructor, so this flag has a null parameter
     * key.
     */
    ACCOUNT_FEATURE_AMOUNT_BLUR(),
    ACCOUNT_FEATURE_SYNTHESIS_PULL_TO_REFRESH("Account/SynthesisPullToRefresh"),
    ACCOUNT_FEATURE_MARKETPLACE_ENABLED("Account/MarketplaceEnabled"),
    ACCOUNT_FEATURE_REVOLVING_CREDIT_REDIRECTION_ENABLED("Account/RevolvingCreditRedirectionEnabled"),
    ACCOUNT_FEATURE_FETCH_REVOLVING_CREDIT_BALANCE("Account/FetchRevolvingCreditBalance"),
    ACCOUNT_FEATURE_DISPLAY_RIB_IBAN("Account/DisplayRibIban"),
    ACCOUNT_FEATURE_OPERATION_TICKING("Account/OperationTicking"),
    ACCOUNT_FEATURE_DOWNLOAD_RIB_IBAN("Account/DownloadRibIban"),
    ACCOUNT_FEATURE_PRO_TRANSACTION("Account/ProTransaction"),
    ACCOUNT_FEATURE_DESYNCHRONIZATION_MESSAGE("Account/DesynchronizationMessage"),
    ACCOUNT_FEATURE_DESYNCHRONOZATION_MESSAGE_SAVING("Account/DesynchronizationMessageSaving"),
    ACCOUNT_FEATURE_CUSTOM_VIEWS_DISPLAY("Account/CustomViewsDisplay"),
    ACCOUNT_FEATURE_ORGANIZE_VIEWS("Account/OrganizeViews"),
    ACCOUNT_FEATURE_MORTGAGE_REDIRECTION_ENABLED("Account/MortgageRedirectionEnabled"),
    ACCOUNT_FEATURE_ADVANCED_SETTINGS("Account/AdvancedSettings"),
    ACCOUNT_FEATURE_CLASSIC_VIEW("Account/ClassicView"),
    ACCOUNT_FEATURE_CLASSIC_TRANSACTION_LIST("Account/ClassicTransactionList"),
    ACCOUNT_FEATURE_CLASSIC_CREDIT_CARD_LIST("Account/ClassicCreditCardList"),
    ACCOUNT_FEATURE_CLASSIC_CREDIT_CARD_TRANSACTION_LIST("Account/ClassicCreditCardTransactionList"),
    ACCOUNT_FEATURE_CLASSIC_UPCOMING("Account/ClassicUpcoming"),
    ACCOUNT_FEATURE_PERSONAL_LOAN_ENABLED("Account/PersonalLoanEnabled"),
    ACCOUNT_FEATURE_OVERDRAFT_PRO_DISPLAY("Account/OverdraftProDisplay"),
    ACCOUNT_FEATURE_DISPLAY_AUTHORIZED_OVERDRAFT_WHEN_ZERO("Account/DisplayAuthorizedOverdraftWhenZero"),
    ACCOUNT_FEATURE_OUTSTANDING_CARD_AMOUNT_DISPLAY("Account/OutstandingCardAmountDisplay"),

    /**
     * These flags use the "Coach/" prefix instead of "Account/".
     */
    COACH_FEATURE_COACH_FEATURE("Coach/CoachFeature"),
    COACH_FEATURE_ACCOUNT_CHOICE("Coach/AccountChoice"),
    COACH_FEATURE_BALANCE_EVOLUTION("Coach/BalanceEvolution"),

    /**
     * This flag also has no parameter key. The semicolon ends the constant list and is required
     * before the field and constructors.
     */
    ACCOUNT_INTERNAL_FEATURE_CUSTOM_VIEW_EDITABLE();

    /**
     * Set once at construction and final. It is null only for the two flags declared with empty
     * parentheses.
     */
    @Nullable
    private final String paramKey;

    /**
     * The key is stored exactly as given. Nothing here checks that it is non-null or unique across
     * constants.
     */
    FeatureFlag(String paramKey) {
        this.paramKey = paramKey;
    }

    @Nullable
    @Override
    public String getParamKey() {
        // Returns the stored key unchanged, so callers must be ready for null (for example, for
        // ACCOUNT_FEATURE_AMOUNT_BLUR).
        return paramKey;
    }

    // Feature without a parameter key.
    FeatureFlag() {
        // Chaining to the one-argument constructor keeps a single place where the final field is
        // assigned.
        this(null);
    }
}
