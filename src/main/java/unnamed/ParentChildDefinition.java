/*
 * Answers the ThresholdsContract key with a new ParentChildPresenter on every lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.ParentChildPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ParentChildDefinition extends Lambda<ThresholdsContract> implements Function2<Scope, ParametersHolder, ThresholdsContract> {
    public static final ParentChildDefinition INSTANCE = new ParentChildDefinition();

    ParentChildDefinition() {
        super(2);
    }

    /**
     * Resolves six dependencies in order: Scheduler, ThresholdsUseCase, CardUseCase, DateManager,
     * TagManager and AppConfig. The two use cases are singletons from configure, so this presenter
     * works on the same objects as the other threshold screens. The presenter class has no key of
     * its own, so callers ask for ThresholdsContract.
     */
    @Override
    @NotNull
    public final ThresholdsContract invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ParentChildPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.get(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (DateManager) factory.get(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
