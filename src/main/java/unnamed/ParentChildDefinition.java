package unnamed;

import fr.lantabex.pulsar.cards.domain.usecase.thresholds.ThresholdsUseCase;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.ParentChildPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as ThresholdsContract; the returned object is a ParentChildPresenter.
 */
final class ParentChildDefinition extends Lambda<ThresholdsContract> implements Function2<Scope, ParametersHolder, ThresholdsContract> {
    public static final ParentChildDefinition INSTANCE = new ParentChildDefinition();

    ParentChildDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final ThresholdsContract invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dependencies in constructor order: Scheduler, ThresholdsUseCase, card use case,
        // DateManager, TagManager, AppConfig. The two use cases are singletons shared with the
        // other thresholds screens.
        return new ParentChildPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (ThresholdsUseCase) factory.c(Reflection.getOrCreateKotlinClass(ThresholdsUseCase.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.c(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (DateManager) factory.c(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
