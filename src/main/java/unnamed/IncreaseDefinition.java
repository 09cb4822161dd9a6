/*
 * Builds an IncreasePresenter for each Increase lookup from Scheduler, ThresholdsUseCase and
 * TagManager.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.increase.IncreasePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class IncreaseDefinition extends Lambda<Increase> implements Function2<Scope, ParametersHolder, Increase> {
    public static final IncreaseDefinition INSTANCE = new IncreaseDefinition();

    IncreaseDefinition() {
        super(2);
    }

    /**
     * The call passes the three resolved values, a null placeholder, the mask 8 and a trailing
     * null. 8 is binary 1000, whose only set bit is the fourth, the position of that placeholder.
     */
    @Override
    @NotNull
    public final Increase invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the last constructor parameter keeps its default value
        return new IncreasePresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), null, 8, null);
    }
}
