/*
 * Declares the subscription feature module's fixed configuration, built once in the static
 * initializer. It sets which subscription products are enabled, which activity class each
 * subscription page maps to, and which remote URL keys the module lists. findSubscriptionConfig
 * looks the module up by the "subscription" name in an AppConfig, so that name must match the one
 * given here.
 */
package unnamed;

import android.app.Activity;

import fr.lantabex.pulsar.subscription.ui.consopotentiel.CreditConsoWebViewActivity;
import fr.lantabex.pulsar.subscription.ui.czen.CzenWebViewActivity;
import fr.lantabex.pulsar.subscription.ui.hub.SubscriptionHubActivity;
import fr.lantabex.pulsar.subscription.ui.loansimulator.SubscriptionLoanSimulatorWebViewActivity;
import fr.lantabex.pulsar.subscription.ui.realestateloan.SubscriptionRealEstateLoanWebViewActivity;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionConfig {
    /**
     * Per-feature enable flags; a feature not listed here has no entry at all.
     */
    @NotNull
    private static final Map<? extends ParamKeyHolder, Boolean> productEnabledMap;
    /**
     * Maps each subscription page to the activity class that shows it.
     */
    @NotNull
    private static final Map<PageTarget, Class<? extends Activity>> screenActivityMap;
    @NotNull
    private static final List<RemoteUrlKey> urlKeys;
    @NotNull
    private static final FeatureModuleConfig featureConfig;

    static {
        // The array size must equal the number of entries filled below. A smaller size throws
        // ArrayIndexOutOfBoundsException; a larger one leaves null pairs in the array.
        Pair[] pairArray = new Pair[12];
        pairArray[0] = TuplesKt.to(SubscriptionFeature.SUBSCRIPTION, true);
        pairArray[1] = TuplesKt.to(SubscriptionFeature.CREDITS, true);
        pairArray[2] = TuplesKt.to(SubscriptionFeature.INSURANCES, true);
        // Savings here and the student loan below are the only disabled features.
        pairArray[3] = TuplesKt.to(SubscriptionFeature.SAVINGS, false);
        pairArray[4] = TuplesKt.to(SubscriptionFeature.CREDIT_CASH_LOAN, true);
        pairArray[5] = TuplesKt.to(SubscriptionFeature.CREDIT_CAR_LOAN, true);
        pairArray[6] = TuplesKt.to(SubscriptionFeature.CREDIT_WORK_LOAN, true);
        pairArray[7] = TuplesKt.to(SubscriptionFeature.CREDIT_STUDENT_LOAN, false);
        pairArray[8] = TuplesKt.to(SubscriptionFeature.CREDIT_REAL_ESTATE_LOAN, true);
        pairArray[9] = TuplesKt.to(SubscriptionFeature.SIMULATION_CAR, true);
        pairArray[10] = TuplesKt.to(SubscriptionFeature.SIMULATION_HOUSE, true);
        pairArray[11] = TuplesKt.to(SubscriptionFeature.SIMULATION_MOTORCYCLE, true);
        productEnabledMap = MapsKt.mapOf(pairArray);
        Pair[] pairArray2 = new Pair[8];
        pairArray2[0] = TuplesKt.to(PageTarget.SUBSCRIPTION_MAIN, SubscriptionHubActivity.class);
        // The cash, car, work and student loan pages all map to the same loan simulator activity.
        pairArray2[1] = TuplesKt.to(PageTarget.SUBSCRIPTION_CREDIT_CASH_LOAN, SubscriptionLoanSimulatorWebViewActivity.class);
        pairArray2[2] = TuplesKt.to(PageTarget.SUBSCRIPTION_CREDIT_CAR_LOAN, SubscriptionLoanSimulatorWebViewActivity.class);
        pairArray2[3] = TuplesKt.to(PageTarget.SUBSCRIPTION_CREDIT_WORK_LOAN, SubscriptionLoanSimulatorWebViewActivity.class);
        // The page map doesn't read the flags above, so the student-loan page keeps an activity
        // while its feature is off.
        pairArray2[4] = TuplesKt.to(PageTarget.SUBSCRIPTION_CREDIT_STUDENT_LOAN, SubscriptionLoanSimulatorWebViewActivity.class);
        pairArray2[5] = TuplesKt.to(PageTarget.SUBSCRIPTION_CREDIT_REAL_ESTATE_LOAN, SubscriptionRealEstateLoanWebViewActivity.class);
        pairArray2[6] = TuplesKt.to(PageTarget.SUBSCRIPTION_CZEN, CzenWebViewActivity.class);
        pairArray2[7] = TuplesKt.to(PageTarget.SUBSCRIPTION_CREDIT_CONSO_SIMULATOR, CreditConsoWebViewActivity.class);
        screenActivityMap = MapsKt.mapOf(pairArray2);
        // Four remote URL keys, kept in this order.
        urlKeys = CollectionsKt.listOf(new RemoteUrlKey[]{RemoteUrlKey.SUBSCRIBE_CONSO_LOAN_URL_KEY, RemoteUrlKey.SUBSCRIBE_IMMO_REAL_ESTATE_LOAN_URL_KEY, RemoteUrlKey.SUBSCRIBE_CZEN_URL_KEY, RemoteUrlKey.SUBSCRIBE_CONSO_POTENTIEL_URL_KEY});
        // Must stay after the three assignments above, since static fields are still null until
        // their assignment runs.
        featureConfig = new FeatureModuleConfig("subscription", productEnabledMap, screenActivityMap, urlKeys);
    }

    @NotNull
    public static final FeatureModuleConfig getFeatureConfig() {
        return featureConfig;
    }

    @NotNull
    public static final FeatureModuleConfig findSubscriptionConfig(@NotNull AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "<this>");
        Iterable<FeatureModuleConfig> configs = appConfig.getFeatureConfigs();
        for (Object element : configs) {
            FeatureModuleConfig config = (FeatureModuleConfig) element;
            if (!Intrinsics.areEqual(config.getName(), "subscription")) continue;
            return config;
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
