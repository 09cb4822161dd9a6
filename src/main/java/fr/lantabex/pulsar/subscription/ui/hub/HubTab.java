/*
 * Three hub tabs, each holding a title taken from Strings, plus a factory that picks the tab for a
 * SubscriptionFeature.
 */
package fr.lantabex.pulsar.subscription.ui.hub;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Strings;
import unnamed.SubscriptionFeature;

public enum  HubTab {

    CREDITS(Strings.hub_credits_title), INSURANCES(Strings.hub_insurances_title), SAVINGS(Strings.hub_savings_title);

    private final int title;

    private HubTab(int title) {
        this.title = title;
    }

    public final int getTitle() {
        return title;
    }

    @NotNull
    public static final HubTabFactory factory = new HubTabFactory(null);
    public static final class HubTabFactory {

        @Nullable
        public final HubTab fromFeature(@NotNull SubscriptionFeature feature) {
            Intrinsics.checkNotNullParameter(feature, "feature");
            // Only the CREDITS, INSURANCES and SAVINGS features map to a tab, each to the constant
            // with the same name; any other feature, including the individual credit or simulation
            // features, yields null.
            switch (feature) {
                case CREDITS:
                    return HubTab.CREDITS;
                case INSURANCES:
                    return HubTab.INSURANCES;
                case SAVINGS:
                    return  HubTab.SAVINGS;
                default:
                    return null;
            }
        }

        private HubTabFactory() {}

        /**
         * Ignores marker; the static factory field passes null here.
         */
        public HubTabFactory(DefaultConstructorMarker marker) {
            this();
        }

    }

}
