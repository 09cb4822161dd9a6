/*
 * Supplies a new CardMenuPresenter for each MenuViewModel lookup; MenuViewModel is the only key
 * under which it is registered.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.manage.menu.menu.CardMenuPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MenuViewModelDefinition extends Lambda<MenuViewModel> implements Function2<Scope, ParametersHolder, MenuViewModel> {
    public static final MenuViewModelDefinition INSTANCE = new MenuViewModelDefinition();

    MenuViewModelDefinition() {
        super(2);
    }

    /**
     * Resolves nine dependencies in argument order, the most of any definition here. Only
     * CardUseCase and MobPayCardManager are registered in configure. DateManager,
     * UserDisplayFeaturesDao, AndroidUserPreferencesWrapper, CommandDispatcher and the rest must
     * exist in the running Koin application, and the first one missing aborts construction before
     * the presenter exists.
     */
    @Override
    @NotNull
    public final MenuViewModel invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardMenuPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase) factory.get(Reflection.getOrCreateKotlinClass(fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase.class), null, null), (MobPayCardManager) factory.get(Reflection.getOrCreateKotlinClass(MobPayCardManager.class), null, null), (DateManager) factory.get(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (UserDisplayFeaturesDao) factory.get(Reflection.getOrCreateKotlinClass(UserDisplayFeaturesDao.class), null, null), (AndroidUserPreferencesWrapper) factory.get(Reflection.getOrCreateKotlinClass(AndroidUserPreferencesWrapper.class), null, null), (CommandDispatcher) factory.get(Reflection.getOrCreateKotlinClass(CommandDispatcher.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null));
    }
}
