package unnamed;

import fr.lantabex.pulsar.cards.ui.samsung.confirmation.SamsungConfirmationPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as SamsungConfirmation, returning a new SamsungConfirmationPresenter per
 * request.
 */
final class SamsungConfirmationDefinition extends Lambda<SamsungConfirmation> implements Function2<Scope, ParametersHolder, SamsungConfirmation> {
    public static final SamsungConfirmationDefinition INSTANCE = new SamsungConfirmationDefinition();

    SamsungConfirmationDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final SamsungConfirmation invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Constructor order is Scheduler, TagManager, WalletSyncUseCase, SessionManager.
        // WalletSyncUseCase is a shared singleton.
        return new SamsungConfirmationPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (WalletSyncUseCase) factory.c(Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, null), (SessionManager) factory.c(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null));
    }
}
