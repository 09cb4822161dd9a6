package unnamed;

import fr.lantabex.pulsar.cards.ui.manage.ManagePresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as Manage.
 */
final class ManageDefinition extends Lambda<Manage> implements Function2<Scope, ParametersHolder, Manage> {
    public static final ManageDefinition INSTANCE = new ManageDefinition();

    ManageDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final Manage invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dependencies in constructor order: Scheduler, card use case, MobPayCardManager,
        // AppConfig, SecurPassStatusRepository, TagManager. The use case and manager are
        // singletons, so every Manage presenter shares them.
        return new ManagePresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.c(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (SecurPassStatusRepository) factory.c(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
