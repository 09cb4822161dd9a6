/*
 * Routes each ActivityIntentDelegate call to either a legacy delegate or a Pulsar delegate,
 * whichever ConfigUtil.isLegacyEnabled picks from the app configuration. The choice is made again
 * on every call, so prepare and a later create call go to the same delegate only while that
 * setting stays the same. Results and the returned Single instances come straight from the chosen
 * delegate.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import fr.lantabex.pulsar.sdk.domain.model.securpass.EnrolmentOriginType;
import fr.lantabex.pulsar.sdk.domain.model.securpass.ProcessContextType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public final class IntentRouter implements ActivityIntentDelegate {
    @NotNull
    private final ActivityIntentDelegate legacyDelegate;

    @NotNull
    private final PulsarDelegate pulsarDelegate;

    @NotNull
    private final AppConfig pulsarConf;

    /**
     * Each argument is checked for null here, so a router never holds a missing delegate or
     * configuration.
     */
    public IntentRouter(@NotNull ActivityIntentDelegate legacyDelegate, @NotNull PulsarDelegate pulsarDelegate, @NotNull AppConfig pulsarConf) {
        Intrinsics.checkNotNullParameter(legacyDelegate, "legacyDelegate");
        Intrinsics.checkNotNullParameter(pulsarDelegate, "pulsarDelegate");
        Intrinsics.checkNotNullParameter(pulsarConf, "pulsarConf");
        this.legacyDelegate = legacyDelegate;
        this.pulsarDelegate = pulsarDelegate;
        this.pulsarConf = pulsarConf;
    }

    /**
     * Not cached: reading the configuration on each call lets a change in the legacy setting take
     * effect on the next call without building a new router.
     */
    private final ActivityIntentDelegate selectDelegate() {
        return ConfigUtil.isLegacyEnabled(this.pulsarConf) ? this.legacyDelegate : this.pulsarDelegate;
    }

    @NotNull
    @Override
    public Single<Intent> createEnrolmentIntent(@NotNull Activity activity, @Nullable EnrolmentOriginType enrolmentOriginType, @NotNull ProcessContextType processContextType) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(processContextType, "processContextType");
        return selectDelegate().createEnrolmentIntent(activity, enrolmentOriginType, processContextType);
    }

    @Override
    public void prepare(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        selectDelegate().prepare(activity);
    }

    @NotNull
    @Override
    public Single<Intent> createResultIntent(@NotNull Activity activity, @NotNull String transactionId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        return selectDelegate().createResultIntent(activity, transactionId);
    }

    @NotNull
    @Override
    public Single<Intent> createCheckIntent(@NotNull Activity activity, @NotNull String transactionId, boolean isCurrencyCircular) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        return selectDelegate().createCheckIntent(activity, transactionId, isCurrencyCircular);
    }
}
