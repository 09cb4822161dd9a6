/*
 * Builds an InsurancePresenter per Insurance lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.insurance.InsurancePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class InsuranceDefinition extends Lambda<Insurance> implements Function2<Scope, ParametersHolder, Insurance> {
    public static final InsuranceDefinition INSTANCE = new InsuranceDefinition();

    InsuranceDefinition() {
        super(2);
    }

    /**
     * Takes both CardUseCase and CardRepository. CardUseCase itself holds the same CardRepository
     * singleton, so the presenter and its use case share one repository object. Scheduler and
     * AppConfig come from outside this module.
     */
    @Override
    @NotNull
    public final Insurance invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new InsurancePresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (CardRepository) factory.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null));
    }
}
