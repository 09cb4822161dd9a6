/*
 * Builds a BalancePresenter each time Koin resolves the Balance key. configure registers this
 * lambda with the factory kind, so every lookup gets a new presenter around shared dependencies.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.balance.BalancePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BalanceDefinition extends Lambda<Balance> implements Function2<Scope, ParametersHolder, Balance> {
    /**
     * Stateless, so configure passes this single object to Koin.
     */
    public static final BalanceDefinition INSTANCE = new BalanceDefinition();

    BalanceDefinition() {
        // Arity 2 matches Function2, the shape of a Koin definition: the resolving Scope and the
        // call's parameters.
        super(2);
    }

    /**
     * Resolves its six dependencies by type with no qualifier, left to right in argument order, so
     * the first one Koin cannot resolve stops construction. ThresholdsUseCase and CardUseCase are
     * the singletons from configure.
     */
    @Override
    @NotNull
    public final Balance invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BalancePresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (DateManager) factory.get(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), (SecurPassStatusRepository) factory.get(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null));
    }
}
