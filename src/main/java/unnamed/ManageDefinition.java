/*
 * Builds a ManagePresenter whenever Manage is looked up, joining the card and payment services.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.manage.ManagePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ManageDefinition extends Lambda<Manage> implements Function2<Scope, ParametersHolder, Manage> {
    public static final ManageDefinition INSTANCE = new ManageDefinition();

    ManageDefinition() {
        super(2);
    }

    /**
     * Resolves six values in argument order. CardUseCase and MobPayCardManager are singletons
     * whose first resolution builds the card and payment repositories, CardDataProvider and
     * NfcState. Scheduler, AppConfig, TagManager and the status repository must be provided
     * elsewhere in the Koin application.
     */
    @Override
    @NotNull
    public final Manage invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ManagePresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (SecurPassStatusRepository) factory.get(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
