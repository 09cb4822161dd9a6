/*
 * Answers the CardActionView key with a new presenter built on Scheduler, WalletSyncUseCase and
 * SessionManager.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.samsung.SamsungPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SamsungDefinition extends Lambda<CardActionView> implements Function2<Scope, ParametersHolder, CardActionView> {
    public static final SamsungDefinition INSTANCE = new SamsungDefinition();

    SamsungDefinition() {
        super(2);
    }

    /**
     * The first lookup of WalletSyncUseCase builds it from CardRepository, MobPayRepository,
     * WalletStorage and Base64Codec; later presenters reuse that instance.
     */
    @Override
    @NotNull
    public final CardActionView invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SamsungPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (WalletSyncUseCase) factory.get(Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, null), (SessionManager) factory.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null));
    }
}
