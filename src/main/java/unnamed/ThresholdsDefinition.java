/*
 * Creates the single ThresholdsUseCase from CardRepository and CardDataProvider.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ThresholdsDefinition extends Lambda<ThresholdsUseCase> implements Function2<Scope, ParametersHolder, ThresholdsUseCase> {
    public static final ThresholdsDefinition INSTANCE = new ThresholdsDefinition();

    ThresholdsDefinition() {
        super(2);
    }

    /**
     * Registered as single, so all eight threshold presenters in configure receive this one
     * instance. The shared CardDataProvider links it to CardUseCase and CardDataRepository.
     */
    @Override
    @NotNull
    public final ThresholdsUseCase invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ThresholdsUseCase((CardRepository) single.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (CardDataProvider) single.get(Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, null));
    }
}
