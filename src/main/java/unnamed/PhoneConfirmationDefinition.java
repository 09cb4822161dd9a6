/*
 * Returns a new PhoneConfirmationPresenter for each PhoneConfirmation lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation.PhoneConfirmationPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PhoneConfirmationDefinition extends Lambda<PhoneConfirmation> implements Function2<Scope, ParametersHolder, PhoneConfirmation> {
    public static final PhoneConfirmationDefinition INSTANCE = new PhoneConfirmationDefinition();

    PhoneConfirmationDefinition() {
        super(2);
    }

    /**
     * Only Scheduler and the MobPayCardManager singleton are needed, so the first lookup may build
     * the manager with its payment repository and NfcState.
     */
    @Override
    @NotNull
    public final PhoneConfirmation invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PhoneConfirmationPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
