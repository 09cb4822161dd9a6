/*
 * Builds a DefaultCardState from Scheduler and TagManager; AppModuleKt.registerDefinitions
 * registers it under CardState.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CardStateDefinition extends Lambda<CardState> implements Function2<Scope, ParametersHolder, CardState> {
    public static final CardStateDefinition INSTANCE = new CardStateDefinition();

    CardStateDefinition() {
        super(2);
    }

    /**
     * Neither dependency is registered in this module, so both must be resolvable in the Koin
     * application before a CardState is requested; a new object is returned on each call.
     */
    @Override
    @NotNull
    public final CardState invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultCardState((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
