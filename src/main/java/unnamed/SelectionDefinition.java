/*
 * Builds a SelectionPresenter for every Selection lookup from Scheduler, ThresholdsUseCase and
 * TagManager.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.selection.SelectionPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SelectionDefinition extends Lambda<Selection> implements Function2<Scope, ParametersHolder, Selection> {
    public static final SelectionDefinition INSTANCE = new SelectionDefinition();

    SelectionDefinition() {
        super(2);
    }

    /**
     * The call passes the three values, two null placeholders, the mask 24 and a trailing null. 24
     * is 16 + 8, setting the fourth and fifth bits, one for each placeholder.
     */
    @Override
    @NotNull
    public final Selection invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the last two constructor parameters keep their default values
        return new SelectionPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), null, null, 24, null);
    }
}
