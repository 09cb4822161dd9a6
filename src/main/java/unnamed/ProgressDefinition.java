/*
 * Builds a ProgressPresenter for each OnboardingView lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.progress.ProgressPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ProgressDefinition extends Lambda<OnboardingView> implements Function2<Scope, ParametersHolder, OnboardingView> {
    public static final ProgressDefinition INSTANCE = new ProgressDefinition();

    ProgressDefinition() {
        super(2);
    }

    /**
     * Resolves Scheduler, ThresholdsUseCase, CardUseCase and AppConfig in order. Both use cases
     * are singletons, so the first call may build the card repositories and CardDataProvider,
     * while later calls only construct the presenter. The presenter class is reachable only
     * through OnboardingView.
     */
    @Override
    @NotNull
    public final OnboardingView invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ProgressPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
