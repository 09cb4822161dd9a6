package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Singleton lambda for WalletSyncUseCase. It takes the CardRepository and MobPayRepository
 * singletons plus WalletStorage and Base64Codec, which are not registered in this module.
 */
final class WalletSyncDefinition extends Lambda<WalletSyncUseCase> implements Function2<Scope, ParametersHolder, WalletSyncUseCase> {
    public static final WalletSyncDefinition INSTANCE = new WalletSyncDefinition();

    WalletSyncDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final WalletSyncUseCase invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new WalletSyncUseCase((CardRepository) single.c(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (MobPayRepository) single.c(Reflection.getOrCreateKotlinClass(MobPayRepository.class), null, null), (WalletStorage) single.c(Reflection.getOrCreateKotlinClass(WalletStorage.class), null, null), (Base64Codec) single.c(Reflection.getOrCreateKotlinClass(Base64Codec.class), null, null));
    }
}
