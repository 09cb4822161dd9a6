/*
 * Builds a FaqPresenter for each Faq lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.faq.FaqPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FaqDefinition extends Lambda<Faq> implements Function2<Scope, ParametersHolder, Faq> {
    public static final FaqDefinition INSTANCE = new FaqDefinition();

    FaqDefinition() {
        super(2);
    }

    /**
     * Goes straight to CardRepository rather than through CardUseCase or CardDataRepository.
     * Besides Scheduler and AppConfig, building it creates only that one singleton and the outside
     * services it needs.
     */
    @Override
    @NotNull
    public final Faq invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new FaqPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (CardRepository) factory.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null));
    }
}
