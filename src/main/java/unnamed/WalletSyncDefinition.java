/*
 * Creates the single WalletSyncUseCase from the card and payment repositories, WalletStorage and
 * Base64Codec.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class WalletSyncDefinition extends Lambda<WalletSyncUseCase> implements Function2<Scope, ParametersHolder, WalletSyncUseCase> {
    public static final WalletSyncDefinition INSTANCE = new WalletSyncDefinition();

    WalletSyncDefinition() {
        super(2);
    }

    /**
     * Shares CardRepository and MobPayRepository with CardUseCase, and asks for Base64Codec as
     * CardCodeDecoder does. The CardActionView, confirmation and verification presenters all
     * receive this one instance.
     */
    @Override
    @NotNull
    public final WalletSyncUseCase invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new WalletSyncUseCase((CardRepository) single.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (MobPayRepository) single.get(Reflection.getOrCreateKotlinClass(MobPayRepository.class), null, null), (WalletStorage) single.get(Reflection.getOrCreateKotlinClass(WalletStorage.class), null, null), (Base64Codec) single.get(Reflection.getOrCreateKotlinClass(Base64Codec.class), null, null));
    }
}
