/*
 * Builds an OrderResultPresenter per OrderResult lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.blocking.order.result.OrderResultPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class OrderResultDefinition extends Lambda<OrderResult> implements Function2<Scope, ParametersHolder, OrderResult> {
    public static final OrderResultDefinition INSTANCE = new OrderResultDefinition();

    OrderResultDefinition() {
        super(2);
    }

    /**
     * Arguments are Scheduler, TagManager and CardDataRepository, in that order. Here the
     * constructor puts TagManager before the repository, unlike most presenters in this module, so
     * the positions must stay aligned with it.
     */
    @Override
    @NotNull
    public final OrderResult invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new OrderResultPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null));
    }
}
