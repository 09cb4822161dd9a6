/*
 * Three insurance simulations, each with a label from Strings, a picto from Drawables and the
 * PageTarget opened when it is chosen. Factory.fromFeature maps the three SIMULATION_ features to
 * these constants and returns null for every other feature. SubscriptionPresenter relies on that
 * null to filter its enabled features down to the list it shows.
 */
package fr.lantabex.pulsar.subscription.ui.subscription;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Drawables;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PageTarget;
import unnamed.Strings;
import unnamed.SubscriptionFeature;

public enum SimulationType {

    SimulationCar(Strings.simulation_car_label, Drawables.ic_simulation_car, PageTarget.SUBSCRIPTION_INSURANCE_CAR),
    SimulationMotorCycle(Strings.simulation_motorcycle_label, Drawables.ic_simulation_motorcycle, PageTarget.SUBSCRIPTION_INSURANCE_MOTORCYCLE),
    SimulationHouse(Strings.simulation_house_label, Drawables.ic_simulation_house, PageTarget.SUBSCRIPTION_INSURANCE_HOUSE);

    private final int label;
    private final int picto;
    @NotNull
    private final PageTarget navigationKey;

    private SimulationType(int label, int picto, PageTarget navigationKey) {
        this.label = label;
        this.picto = picto;
        this.navigationKey = navigationKey;
    }

    public final int getLabel() {
        return label;
    }

    public final int getPicto() {
        return picto;
    }

    @NotNull
    public final PageTarget getNavigationKey() {
        return navigationKey;
    }

    @NotNull
    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {}

        @Nullable
        public final SimulationType fromFeature(@NotNull SubscriptionFeature feature) {
            Intrinsics.checkNotNullParameter(feature, "feature");

            // SIMULATION_MOTORCYCLE, for example, returns SimulationMotorCycle, while a credit
            // feature such as CREDIT_CAR_LOAN hits default and returns null.
            switch(feature) {
                case SIMULATION_CAR:
                    return SimulationCar;
                case SIMULATION_MOTORCYCLE:
                    return SimulationMotorCycle;
                case SIMULATION_HOUSE:
                    return SimulationHouse;
                default:
                    return null;
            }
        }

        /**
         * marker is never read; this only forwards to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

    }

}
