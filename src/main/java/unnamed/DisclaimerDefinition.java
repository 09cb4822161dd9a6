/*
 * Produces a DisclaimerPresenter per Disclaimer lookup, combining card data access with the card
 * use case.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.blocking.disclaimer.DisclaimerPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DisclaimerDefinition extends Lambda<Disclaimer> implements Function2<Scope, ParametersHolder, Disclaimer> {
    public static final DisclaimerDefinition INSTANCE = new DisclaimerDefinition();

    DisclaimerDefinition() {
        super(2);
    }

    /**
     * Resolves Scheduler, CardDataRepository, CardUseCase, AppConfig and TagManager in that order.
     * The two middle values are singletons, so every Disclaimer presenter acts on the same
     * repository and use-case objects as the other card screens.
     */
    @Override
    @NotNull
    public final Disclaimer invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DisclaimerPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
