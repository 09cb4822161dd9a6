/*
 * Builds the single CardUseCase that most card presenters share, from both repositories,
 * UserBapiRepository, AppConfig and CardDataProvider.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CardUseCaseDefinition extends Lambda<fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase> implements Function2<Scope, ParametersHolder, fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase> {
    public static final CardUseCaseDefinition INSTANCE = new CardUseCaseDefinition();

    CardUseCaseDefinition() {
        super(2);
    }

    /**
     * The two repository lookups create CardRepository and MobPayRepository on first use. Those in
     * turn need ApiService, CardApi, CardCache and AppConfig, and MobPayRepository also needs
     * MobPayStorage, so a failure in any of these makes this use case fail as well.
     * CardDataProvider, resolved last, is the instance shared with the other singletons.
     */
    @Override
    @NotNull
    public final fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase((CardRepository) single.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (MobPayRepository) single.get(Reflection.getOrCreateKotlinClass(MobPayRepository.class), null, null), (UserBapiRepository) single.get(Reflection.getOrCreateKotlinClass(UserBapiRepository.class), null, null), (AppConfig) single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (CardDataProvider) single.get(Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, null));
    }
}
