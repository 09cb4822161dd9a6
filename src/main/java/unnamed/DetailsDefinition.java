/*
 * Builds a new DetailsPresenter for every Details lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.details.DetailsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DetailsDefinition extends Lambda<Details> implements Function2<Scope, ParametersHolder, Details> {
    public static final DetailsDefinition INSTANCE = new DetailsDefinition();

    DetailsDefinition() {
        super(2);
    }

    /**
     * Takes the shared ThresholdsUseCase between Scheduler and AppConfig. The first lookup of
     * ThresholdsUseCase builds it from CardRepository and CardDataProvider; later Details objects
     * reuse that instance.
     */
    @Override
    @NotNull
    public final Details invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DetailsPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
