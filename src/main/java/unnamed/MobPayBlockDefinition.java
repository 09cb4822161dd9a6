/*
 * Builds a DefaultMobPayCardsState for every MobPayCardsState lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MobPayBlockDefinition extends Lambda<MobPayCardsState> implements Function2<Scope, ParametersHolder, MobPayCardsState> {
    public static final MobPayBlockDefinition INSTANCE = new MobPayBlockDefinition();

    MobPayBlockDefinition() {
        super(2);
    }

    /**
     * Takes Scheduler and the shared MobPayCardManager, so each new object still works through the
     * one manager that HomePresenter and MobPayRouter also hold.
     */
    @Override
    @NotNull
    public final MobPayCardsState invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultMobPayCardsState((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
