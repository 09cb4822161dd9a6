package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as CardExpense.
 */
final class CardExpenseDefinition extends Lambda<CardExpense> implements Function2<Scope, ParametersHolder, CardExpense> {
    public static final CardExpenseDefinition INSTANCE = new CardExpenseDefinition();

    CardExpenseDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final CardExpense invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Constructor order is Scheduler, card use case, CardDataRepository, TagManager,
        // AppConfig, so AppConfig comes after TagManager here. The use case and repository are
        // shared singletons.
        return new DefaultCardExpense((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.c(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (CardDataRepository) factory.c(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
