/*
 * Supplies a fresh BlockingResultPresenter whenever BlockingResult is looked up, giving it only a
 * Scheduler and the shared CardDataRepository.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.blocking.blocking.result.BlockingResultPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BlockingResultDefinition extends Lambda<BlockingResult> implements Function2<Scope, ParametersHolder, BlockingResult> {
    public static final BlockingResultDefinition INSTANCE = new BlockingResultDefinition();

    BlockingResultDefinition() {
        super(2);
    }

    /**
     * Scheduler is resolved before CardDataRepository. If Scheduler cannot be resolved, the lookup
     * fails before the repository singleton is ever created.
     */
    @Override
    @NotNull
    public final BlockingResult invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BlockingResultPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null));
    }
}
