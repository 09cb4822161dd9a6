/*
 * Catalogue of the entries the extra menu can show, each bundling a title and subtitle string
 * resource id, the page to open, a sort position, an optional parameter key, an optional tag key
 * and extra navigation parameters. The presenter takes the configured subset of these constants,
 * drops the coach entry where needed, sorts the rest by position with ExtraMenuPositionComparator
 * and hands them to the view. Equal positions are allowed, and the sort keeps such entries in the
 * order the configuration provider returned them. The parameter key is exposed through
 * ParamKeyHolder.
 */
package fr.lantabex.pulsar.appcommon.ui.extra;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.MapsKt;
import unnamed.PageTarget;
import unnamed.ParamKeyHolder;
import unnamed.StringResources;
import kotlin.TuplesKt;

public enum ExtraMenuFeature implements ParamKeyHolder {
    /**
     * The only entry with navigation parameters: a single boolean flag sent with the coach page,
     * and the presenter removes this entry unless the configuration is an augmented synthesis.
     */
    EXTRA_MENU_FEATURE_COACH(
            StringResources.extraMenuCoachTitle,
            StringResources.extraMenuCoachSubtitle,
            PageTarget.COACH_MAIN,
            0,
            "Coach/CoachFeatureFromSettings",
            null,
            MapsKt.mapOf(TuplesKt.to("COACH_INTENT_MAIN_DISPLAY_HOME", Boolean.TRUE))),
    /**
     * Payment method and settings have no parameter key, so getParamKey returns null for them.
     */
    EXTRA_MENU_FEATURE_PAYMENT_METHOD(
            StringResources.extraMenuPaymentMethodTitle,
            StringResources.extraMenuPaymentMethodSubtitle,
            PageTarget.CARDS_PAYMENT_METHOD,
            1,
            null,
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_INSURANCE(
            StringResources.extraMenuInsuranceTitle,
            StringResources.extraMenuInsuranceSubtitle,
            PageTarget.INSURANCES_MAIN,
            2,
            "Insurance/InsuranceEnabled",
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_SUBSCRIPTION(
            StringResources.extraMenuSubscriptionTitle,
            StringResources.extraMenuSubscriptionSubtitle,
            PageTarget.SUBSCRIPTION_MAIN,
            3,
            "Subscription/SubscriptionEnabled",
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_REQUESTS(
            StringResources.extraMenuRequestsTitle,
            StringResources.extraMenuRequestsSubtitle,
            PageTarget.REQUESTS_MAIN,
            4,
            "RequestsBlue/RequestsEnabled",
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_DOCUMENTS(
            StringResources.extraMenuDocumentsTitle,
            StringResources.extraMenuDocumentsSubtitle,
            PageTarget.DOCS_MAIN,
            5,
            "General/EDocumentPart",
            null,
            MapsKt.emptyMap()),
    /**
     * Shares its page and position 5 with EXTRA_MENU_FEATURE_DOCUMENTS and differs only by texts
     * and parameter key; if both are configured, their relative order comes from the provider.
     */
    EXTRA_MENU_FEATURE_DOCUMENTS_PRO(
            StringResources.extraMenuDocumentsProTitle,
            StringResources.extraMenuDocumentsProSubtitle,
            PageTarget.DOCS_MAIN,
            5,
            "General/EDocumentPro",
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_SETTINGS(
            StringResources.extraMenuSettingsTitle,
            StringResources.extraMenuSettingsSubtitle,
            PageTarget.SETTINGS_MAIN,
            6,
            null,
            null,
            MapsKt.emptyMap()),
    /**
     * The two loyalty entries share position 7 and a subtitle, and are the only entries that carry
     * a tag key.
     */
    EXTRA_MENU_FEATURE_LOYALTY_PROGRAM_PLANETEPARAINAGE(
            StringResources.extraMenuPlaneteParrainageTitle,
            StringResources.extraMenuLoyaltyProgramSubtitle,
            PageTarget.LOYALTY_PROGRAM_PLANETEPARAINAGE,
            7,
            "LoyaltyProgram/PlaneteParrainage",
            "application_Clickevent_menuplus_planeteparrainage",
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_LOYALTY_PROGRAM_VERYPOP(
            StringResources.extraMenuVeryPopTitle,
            StringResources.extraMenuLoyaltyProgramSubtitle,
            PageTarget.LOYALTY_PROGRAM_VERYPOP,
            7,
            "LoyaltyProgram/VeryPop",
            "application_Clickevent_menuplus_verypop",
            MapsKt.emptyMap()),
    /**
     * The last five positions count up to Integer.MAX_VALUE, so these entries sort after every
     * small-position entry; compareValues compares rather than subtracts, so values this large
     * cannot overflow.
     */
    EXTRA_MENU_FEATURE_INTRADAY(
            StringResources.extraMenuIntradayTitle,
            StringResources.extraMenuIntradaySubtitle,
            PageTarget.ACCOUNTS_BLUE_B2B_MAIN,
            Integer.MAX_VALUE - 4,
            null,
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_DEV_LOGS(
            StringResources.extraMenuDevLogsTitle,
            StringResources.extraMenuDevLogsSubtitle,
            PageTarget.DEV_LOGS,
            Integer.MAX_VALUE - 3,
            null,
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_DEV_WEBVIEW(
            StringResources.extraMenuDevWebviewTitle,
            StringResources.extraMenuDevWebviewSubtitle,
            PageTarget.DEV_WEBVIEW_SAMPLE,
            Integer.MAX_VALUE - 2,
            null,
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_DEV_DEEP_LINK(
            StringResources.extraMenuDevDeepLinkTitle,
            StringResources.extraMenuDevDeepLinkSubtitle,
            PageTarget.DEV_DEEPLINK_TEST,
            Integer.MAX_VALUE - 1,
            null,
            null,
            MapsKt.emptyMap()),
    EXTRA_MENU_FEATURE_DEV_TEST(
            StringResources.extraMenuDevTestTitle,
            StringResources.extraMenuDevTestSubtitle,
            PageTarget.DEV_FEATURES_TEST,
            Integer.MAX_VALUE,
            null,
            null,
            MapsKt.emptyMap());

    /**
     * String resource id of the entry title, read by the view through getTitleResource.
     */
    private final int titleResource;
    private final int subtitleResource;
    @NotNull
    private final PageTarget navigationKey;
    /**
     * Ascending sort key for the menu; smaller values are shown first.
     */
    private int position;
    @Nullable
    private final String paramKey;
    @Nullable
    private String tagKey;
    /**
     * Extra values for the navigation to navigationKey; empty for every entry except the coach
     * entry.
     */
    @NotNull
    private final Map<String, Object> navigationParameters;

    ExtraMenuFeature(int titleResource, int subtitleResource, PageTarget navigationKey, int position, String paramKey,
            String tagKey, Map<String, ? extends Object> navigationParameters) {
        this.titleResource = titleResource;
        this.subtitleResource = subtitleResource;
        this.navigationKey = navigationKey;
        this.position = position;
        this.paramKey = paramKey;
        this.tagKey = tagKey;
        // Unchecked cast that stores the caller's map reference as given, without copying it.
        this.navigationParameters = (Map<String, Object>) navigationParameters;
    }

    @Nullable
    public final String getTagKey() {
        return tagKey;
    }

    public final int getTitleResource() {
        return titleResource;
    }

    @Override
    @Nullable
    public String getParamKey() {
        return paramKey;
    }

    @NotNull
    public final PageTarget getNavigationKey() {
        return navigationKey;
    }

    @NotNull
    public final Map<String, Object> getNavigationParameters() {
        return navigationParameters;
    }

    public final int getPosition() {
        return position;
    }

    public final int getSubtitleResource() {
        return subtitleResource;
    }
}
