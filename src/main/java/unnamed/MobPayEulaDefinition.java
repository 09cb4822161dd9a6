package unnamed;

import fr.lantabex.pulsar.cards.ui.mobpay.eula.EulaPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as MobPayEula, separate from the Eula binding. It returns an EulaPresenter
 * that also takes AppConfig.
 */
final class MobPayEulaDefinition extends Lambda<MobPayEula> implements Function2<Scope, ParametersHolder, MobPayEula> {
    public static final MobPayEulaDefinition INSTANCE = new MobPayEulaDefinition();

    MobPayEulaDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final MobPayEula invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new EulaPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
