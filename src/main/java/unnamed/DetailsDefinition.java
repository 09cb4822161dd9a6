package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.details.DetailsPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as Details. It returns a new DetailsPresenter from Scheduler, the shared
 * ThresholdsUseCase and AppConfig, in that order.
 */
final class DetailsDefinition extends Lambda<Details> implements Function2<Scope, ParametersHolder, Details> {
    public static final DetailsDefinition INSTANCE = new DetailsDefinition();

    DetailsDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Details invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DetailsPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.c(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
