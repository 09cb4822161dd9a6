/*
 * Returns a new DefaultCardExpense for each CardExpense lookup, so no expense object is shared
 * between callers.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CardExpenseDefinition extends Lambda<CardExpense> implements Function2<Scope, ParametersHolder, CardExpense> {
    public static final CardExpenseDefinition INSTANCE = new CardExpenseDefinition();

    CardExpenseDefinition() {
        super(2);
    }

    /**
     * Resolves Scheduler, then the CardUseCase and CardDataRepository singletons, then TagManager
     * and AppConfig. The result is registered only under the CardExpense type, the one key callers
     * can use, because no secondary types are given.
     */
    @Override
    @NotNull
    public final CardExpense invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultCardExpense((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
