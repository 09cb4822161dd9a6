package unnamed;

import fr.lantabex.pulsar.cards.ui.insurance.InsurancePresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as Insurance.
 */
final class InsuranceDefinition extends Lambda<Insurance> implements Function2<Scope, ParametersHolder, Insurance> {
    public static final InsuranceDefinition INSTANCE = new InsuranceDefinition();

    InsuranceDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Insurance invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Constructor order is Scheduler, card use case, AppConfig, CardRepository. Both the use
        // case and CardRepository are singletons, and the use case was built from that same
        // CardRepository.
        return new InsurancePresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.c(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (CardRepository) factory.c(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null));
    }
}
