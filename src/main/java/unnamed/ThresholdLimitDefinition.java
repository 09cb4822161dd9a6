package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as ThresholdLimit. Unlike the other thresholds screens, it uses
 * MobPayCardManager, not ThresholdsUseCase.
 */
final class ThresholdLimitDefinition extends Lambda<ThresholdLimit> implements Function2<Scope, ParametersHolder, ThresholdLimit> {
    public static final ThresholdLimitDefinition INSTANCE = new ThresholdLimitDefinition();

    ThresholdLimitDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ThresholdLimit invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultThresholdLimit((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null));
    }
}
