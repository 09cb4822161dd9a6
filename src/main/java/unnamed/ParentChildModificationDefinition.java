/*
 * Returns a new ParentChildModificationPresenter per ParentChildModification lookup, with only
 * Scheduler and ThresholdsUseCase.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.ParentChildModificationPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ParentChildModificationDefinition extends Lambda<ParentChildModification> implements Function2<Scope, ParametersHolder, ParentChildModification> {
    public static final ParentChildModificationDefinition INSTANCE = new ParentChildModificationDefinition();

    ParentChildModificationDefinition() {
        super(2);
    }

    /**
     * ThresholdsUseCase is single, so this presenter talks to the same use-case object as the
     * selection, increase and result presenters that also resolve it.
     */
    @Override
    @NotNull
    public final ParentChildModification invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ParentChildModificationPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null));
    }
}
