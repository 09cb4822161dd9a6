package unnamed;

import fr.lantabex.pulsar.cards.ui.mobpay.MobPayPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as MobPay.
 */
final class MobPayDefinition extends Lambda<MobPay> implements Function2<Scope, ParametersHolder, MobPay> {
    public static final MobPayDefinition INSTANCE = new MobPayDefinition();

    MobPayDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final MobPay invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Gets both MobPayCardManager and MobPayRouter. The router singleton was built from the
        // same manager singleton, so both arguments rest on one shared manager.
        return new MobPayPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (MobPayRouter) factory.c(Reflection.getOrCreateKotlinClass(MobPayRouter.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
