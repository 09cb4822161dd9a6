package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Singleton lambda for ThresholdsUseCase, built from the CardRepository and CardDataProvider
 * singletons. All thresholds presenters share the one instance.
 */
final class ThresholdsDefinition extends Lambda<ThresholdsUseCase> implements Function2<Scope, ParametersHolder, ThresholdsUseCase> {
    public static final ThresholdsDefinition INSTANCE = new ThresholdsDefinition();

    ThresholdsDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ThresholdsUseCase invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ThresholdsUseCase((CardRepository) single.c(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (CardDataProvider) single.c(Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, null));
    }
}
