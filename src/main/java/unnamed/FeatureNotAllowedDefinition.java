/*
 * Produces a new FeatureNotAllowedPresenter for each FeatureNotAllowed lookup, giving it Scheduler
 * and CardUseCase.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.manage.error.featurenotallowed.FeatureNotAllowedPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FeatureNotAllowedDefinition extends Lambda<FeatureNotAllowed> implements Function2<Scope, ParametersHolder, FeatureNotAllowed> {
    public static final FeatureNotAllowedDefinition INSTANCE = new FeatureNotAllowedDefinition();

    FeatureNotAllowedDefinition() {
        super(2);
    }

    /**
     * CardUseCase is the shared singleton. If no earlier lookup has resolved it, this call creates
     * CardRepository, MobPayRepository and CardDataProvider along with it.
     */
    @Override
    @NotNull
    public final FeatureNotAllowed invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new FeatureNotAllowedPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null));
    }
}
