/*
 * Returns a new HomePresenter each time MobPay is looked up.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.mobpay.HomePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MobPayDefinition extends Lambda<MobPay> implements Function2<Scope, ParametersHolder, MobPay> {
    public static final MobPayDefinition INSTANCE = new MobPayDefinition();

    MobPayDefinition() {
        super(2);
    }

    /**
     * Receives both MobPayCardManager and MobPayRouter. Both are singletons, and the router was
     * itself built around the same manager, so presenter and router act on one manager instance.
     */
    @Override
    @NotNull
    public final MobPay invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new HomePresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (MobPayRouter) factory.get(Reflection.getOrCreateKotlinClass(MobPayRouter.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
