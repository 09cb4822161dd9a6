/*
 * Decides whether to show the SecurPass activation screen and supplies its fragment. Each check
 * for a SecurPass login records the current time in a per-user preference store. It then asks the
 * ActivationHandler to decide from the full list of recorded times. Other login methods record
 * nothing.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import fr.lantabex.pulsar.sdk.domain.model.LoginMethod;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecurPassActivationHelper {
    static {
        new Companion(null);
    }

    public SecurPassActivationHelper(@NotNull AppConfig pulsarConfiguration, @NotNull ActivationHandler handler, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(context, "context");
        this.configuration = pulsarConfiguration;
        this.handler = handler;
        this.context = context;
    }

    public final boolean shouldShowActivation(@NotNull LoginMethod loginMethod) {
        Intrinsics.checkNotNullParameter(loginMethod, "loginMethod");
        // && short-circuits, so a non-SecurPass login neither records a date nor consults the
        // handler.
        return isSecurPass(loginMethod) && needsActivationPrompt();
    }

    @Nullable
    public final Fragment getFragment() {
        return this.handler.createOnboardingFragment();
    }

    private final boolean isSecurPass(LoginMethod loginMethod) {
        return Intrinsics.areEqual(loginMethod, LoginMethod.SecurPass.INSTANCE);
    }

    private final boolean needsActivationPrompt() {
        // Recording first means the list passed to shouldShow already includes this call's time,
        // and the call counts as shown whatever the result.
        markActivationShown();
        return this.handler.shouldShow(getPreferences().getShownDates());
    }

    private final void markActivationShown() {
        getPreferences().addShownDate(LocalDateTime.now());
    }

    private final PreferenceStore getPreferences() {
        // A new store is built on every call, over the preferences file named by
        // buildPreferenceKey.
        return new PreferenceStore(ContextUtilsKt.getPreferences(this.context, buildPreferenceKey()), this.configuration);
    }

    // Preference file name is scoped to the current user and bank
    private final String buildPreferenceKey() {
        // The file name is the decimal form of the combined string's hash, so it may start with a
        // minus sign.
        return String.valueOf(("securpass_notification_activation_shown" + this.configuration.getUser().getUserId() + this.configuration.getUser().getBankCode()).hashCode());
    }

    @NotNull
    private final AppConfig configuration;

    @NotNull
    private ActivationHandler handler;

    @NotNull
    private final Context context;

    
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
