/*
 * Returns a new DefaultElectronic for each Electronic lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ElectronicDefinition extends Lambda<Electronic> implements Function2<Scope, ParametersHolder, Electronic> {
    public static final ElectronicDefinition INSTANCE = new ElectronicDefinition();

    ElectronicDefinition() {
        super(2);
    }

    /**
     * Needs just Scheduler and the CardDataRepository singleton. If Scheduler cannot be resolved,
     * the lookup fails before any repository is built.
     */
    @Override
    @NotNull
    public final Electronic invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultElectronic((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null));
    }
}
