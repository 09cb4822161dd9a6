/*
 * Builds an EulaPresenter per MobPayEula lookup from Scheduler, MobPayCardManager and AppConfig.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.mobpay.eula.EulaPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MobPayEulaDefinition extends Lambda<MobPayEula> implements Function2<Scope, ParametersHolder, MobPayEula> {
    public static final MobPayEulaDefinition INSTANCE = new MobPayEulaDefinition();

    MobPayEulaDefinition() {
        super(2);
    }

    /**
     * This key is separate from Eula: Eula yields a DefaultEula without AppConfig, while this one
     * yields the presenter. Both share the same MobPayCardManager.
     */
    @Override
    @NotNull
    public final MobPayEula invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new EulaPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
