/*
 * Holds a fixed configuration for the requestsblue feature module. It covers the feature flags the
 * module turns on, the activities two page targets route to, and the URL keys it collects. All of
 * these are bundled into one FeatureModuleConfig built once when the class loads. findModule does
 * not return that static value; instead it looks up the entry with the same name in an app
 * config's module list.
 */
package unnamed;

import android.app.Activity;

import fr.lantabex.pulsar.requestblue.ui.main.RequestsBlueMainActivity;
import fr.lantabex.pulsar.requestblue.ui.subscriptionlist.RequestsBlueSubscriptionListActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Feature module configuration of the requests feature.
 */
public final class RequestsBlueModule {

    /**
     * Every listed flag maps to true. Flags that are not listed are absent from the map rather
     * than set to false.
     */
    @NotNull
    private static final Map<FeatureFlag, Boolean> FEATURE_FLAGS = MapsKt.mapOf(TuplesKt.to(FeatureFlag.REQUESTS, Boolean.TRUE), TuplesKt.to(FeatureFlag.SIGNATURES, Boolean.TRUE), TuplesKt.to(FeatureFlag.UPLOADDOC, Boolean.TRUE), TuplesKt.to(FeatureFlag.NEW_UPLOAD_MODE, Boolean.TRUE), TuplesKt.to(FeatureFlag.IMMO_FILTER, Boolean.TRUE), TuplesKt.to(FeatureFlag.CONSO_FILTER, Boolean.TRUE), TuplesKt.to(FeatureFlag.COLLECT_EX_KOFAX_DOCUMENTS, Boolean.TRUE));

    @NotNull
    private static final Map<PageTarget, Class<? extends Activity>> ACTIVITY_ROUTES = MapsKt.mapOf(TuplesKt.to(PageTarget.REQUESTS_MAIN, RequestsBlueMainActivity.class), TuplesKt.to(PageTarget.REQUESTS_SIGN_LIST, RequestsBlueSubscriptionListActivity.class));

    @NotNull
    private static final List<UrlKey> COLLECT_URL_KEYS = CollectionsKt.listOf(new UrlKey[]{UrlKey.SUBSCRIBE_CONSO_COLLECT_URL_KEY, UrlKey.SUBSCRIBE_IMMO_COLLECT_URL_KEY, UrlKey.SUBSCRIBE_REPRISE_PROPOSITION_URL_KEY, UrlKey.SUBSCRIBE_REPRISE_SIGNATURE_URL_KEY, UrlKey.COLLECT_URL_KEY});

    /**
     * This name must match the one findModule searches for, or that lookup throws.
     */
    @NotNull
    private static final FeatureModuleConfig MODULE = new FeatureModuleConfig("requestsblue", FEATURE_FLAGS, ACTIVITY_ROUTES, COLLECT_URL_KEYS);

    @NotNull
    public static final FeatureModuleConfig getModule() {
        return MODULE;
    }

    @NotNull
    public static final FeatureModuleConfig findModule(@NotNull AppConfig config) {
        Object next;
        Intrinsics.checkNotNullParameter(config, "<this>");
        Iterator<FeatureModuleConfig> it = config.getModules().iterator();
        // Linear search that stops at the first module named requestsblue. Later modules with the
        // same name are ignored.
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(((FeatureModuleConfig) next).getName(), "requestsblue")) {
                break;
            }
        }
        FeatureModuleConfig module = (FeatureModuleConfig) next;
        if (module != null) {
            return module;
        }
        // A missing module is treated as an error rather than returned as null.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
