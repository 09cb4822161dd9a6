package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.progress.ProgressPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as OnboardingView. It returns a ProgressPresenter, so a request for
 * OnboardingView yields this presenter.
 */
final class ProgressDefinition extends Lambda<OnboardingView> implements Function2<Scope, ParametersHolder, OnboardingView> {
    public static final ProgressDefinition INSTANCE = new ProgressDefinition();

    ProgressDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final OnboardingView invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Shares the ThresholdsUseCase and card use case singletons with the other thresholds
        // screens.
        return new ProgressPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.c(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.c(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
