/*
 * Answers the generic Presenter key with a new CancellationPresenter on each lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PresenterDefinition extends Lambda<Presenter> implements Function2<Scope, ParametersHolder, Presenter> {
    public static final PresenterDefinition INSTANCE = new PresenterDefinition();

    PresenterDefinition() {
        super(2);
    }

    /**
     * Built from Scheduler and the shared CardDataRepository. Any caller asking for Presenter gets
     * this cancellation presenter, since no other definition in this module uses that key.
     */
    @Override
    @NotNull
    public final Presenter invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CancellationPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null));
    }
}
