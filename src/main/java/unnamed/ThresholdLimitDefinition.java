/*
 * Returns a new DefaultThresholdLimit for each ThresholdLimit lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ThresholdLimitDefinition extends Lambda<ThresholdLimit> implements Function2<Scope, ParametersHolder, ThresholdLimit> {
    public static final ThresholdLimitDefinition INSTANCE = new ThresholdLimitDefinition();

    ThresholdLimitDefinition() {
        super(2);
    }

    /**
     * Resolves MobPayCardManager rather than ThresholdsUseCase, so building it never creates the
     * thresholds use case, only the payment chain behind the manager.
     */
    @Override
    @NotNull
    public final ThresholdLimit invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultThresholdLimit((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
