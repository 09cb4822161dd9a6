package unnamed;

import fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation.PhoneConfirmationPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as PhoneConfirmation. It returns a new PhoneConfirmationPresenter from
 * Scheduler and the MobPayCardManager singleton shared with the other mobile-payment screens.
 */
final class PhoneConfirmationDefinition extends Lambda<PhoneConfirmation> implements Function2<Scope, ParametersHolder, PhoneConfirmation> {
    public static final PhoneConfirmationDefinition INSTANCE = new PhoneConfirmationDefinition();

    PhoneConfirmationDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final PhoneConfirmation invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PhoneConfirmationPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
