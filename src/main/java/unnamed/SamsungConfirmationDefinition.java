/*
 * Builds a new confirmation presenter on each lookup of the key that configure gives this lambda,
 * from Scheduler, TagManager, WalletSyncUseCase and SessionManager.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.samsung.confirmation.SamsungConfirmationPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SamsungConfirmationDefinition extends Lambda<SamsungConfirmation> implements Function2<Scope, ParametersHolder, SamsungConfirmation> {
    public static final SamsungConfirmationDefinition INSTANCE = new SamsungConfirmationDefinition();

    SamsungConfirmationDefinition() {
        super(2);
    }

    /**
     * WalletSyncUseCase is the singleton from configure, shared with the CardActionView and
     * verification presenters. SessionManager is resolved last and must come from elsewhere in the
     * Koin application.
     */
    @Override
    @NotNull
    public final SamsungConfirmation invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SamsungConfirmationPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (WalletSyncUseCase) factory.get(Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, null), (SessionManager) factory.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null));
    }
}
