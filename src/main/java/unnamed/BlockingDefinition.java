/*
 * Produces a new BlockingPresenter for each lookup of Blocking, wiring it to the card data and
 * blocking repositories, which configure registers as singletons.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.blocking.BlockingPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BlockingDefinition extends Lambda<Blocking> implements Function2<Scope, ParametersHolder, Blocking> {
    public static final BlockingDefinition INSTANCE = new BlockingDefinition();

    BlockingDefinition() {
        super(2);
    }

    /**
     * Arguments resolve in the order Scheduler, CardDataRepository, BlockingRepository, AppConfig,
     * TagManager. The first resolution of BlockingRepository asks for CardDataRepository again,
     * which by then already exists, and both are reused afterwards.
     */
    @Override
    @NotNull
    public final Blocking invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BlockingPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null), (BlockingRepository) factory.get(Reflection.getOrCreateKotlinClass(BlockingRepository.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
