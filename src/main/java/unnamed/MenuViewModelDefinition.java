package unnamed;

import fr.lantabex.pulsar.cards.ui.manage.menu.menu.CardMenuPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as MenuViewModel; each request gets a new CardMenuPresenter.
 */
final class MenuViewModelDefinition extends Lambda<MenuViewModel> implements Function2<Scope, ParametersHolder, MenuViewModel> {
    public static final MenuViewModelDefinition INSTANCE = new MenuViewModelDefinition();

    MenuViewModelDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final MenuViewModel invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nine dependencies in constructor order. The card use case and MobPayCardManager are
        // singletons, so every menu presenter shares them; Scheduler, DateManager and the rest are
        // not registered in this module.
        return new CardMenuPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.c(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (MobPayCardManager) factory.c(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (DateManager) factory.c(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (UserPreferencesWrapper) factory.c(Reflection.getOrCreateKotlinClass(UserPreferencesWrapper.class), null, null), (Preferences) factory.c(Reflection.getOrCreateKotlinClass(Preferences.class), null, null), (Analytics) factory.c(Reflection.getOrCreateKotlinClass(Analytics.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
