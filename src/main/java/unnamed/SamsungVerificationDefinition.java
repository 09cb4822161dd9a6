package unnamed;

import fr.lantabex.pulsar.cards.ui.samsung.verification.SamsungVerificationPresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as SamsungVerification; a new SamsungVerificationPresenter per request.
 */
final class SamsungVerificationDefinition extends Lambda<SamsungVerification> implements Function2<Scope, ParametersHolder, SamsungVerification> {
    public static final SamsungVerificationDefinition INSTANCE = new SamsungVerificationDefinition();

    SamsungVerificationDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final SamsungVerification invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Seven dependencies in constructor order. WalletSyncUseCase is this module's singleton;
        // ImageLoader, SecurPassStatusRepository and SessionManager are not registered here.
        return new SamsungVerificationPresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (WalletSyncUseCase) factory.c(Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, null), (ImageLoader) factory.c(Reflection.getOrCreateKotlinClass(ImageLoader.class), null, null), (AppConfig) factory.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (SecurPassStatusRepository) factory.c(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (SessionManager) factory.c(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null));
    }
}
