/*
 * Builds a verification presenter on each lookup of its key, from seven resolved services.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.samsung.verification.SamsungVerificationPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SamsungVerificationDefinition extends Lambda<SamsungVerification> implements Function2<Scope, ParametersHolder, SamsungVerification> {
    public static final SamsungVerificationDefinition INSTANCE = new SamsungVerificationDefinition();

    SamsungVerificationDefinition() {
        super(2);
    }

    /**
     * Resolves Scheduler, WalletSyncUseCase, ImageLoader, AppConfig, a status repository,
     * TagManager and SessionManager in argument order. Only WalletSyncUseCase is registered in
     * configure. ImageLoader and the others must be resolvable in the Koin application, and the
     * first one that is not stops the presenter from being created.
     */
    @Override
    @NotNull
    public final SamsungVerification invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SamsungVerificationPresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (WalletSyncUseCase) factory.get(Reflection.getOrCreateKotlinClass(WalletSyncUseCase.class), null, null), (ImageLoader) factory.get(Reflection.getOrCreateKotlinClass(ImageLoader.class), null, null), (AppConfig) factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (SecurPassStatusRepository) factory.get(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (SessionManager) factory.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null));
    }
}
