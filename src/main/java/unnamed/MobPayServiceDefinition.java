/*
 * Creates the single MobPayCardManager from MobPayRepository, UserBapiRepository, CardDataProvider
 * and NfcState.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MobPayServiceDefinition extends Lambda<MobPayCardManager> implements Function2<Scope, ParametersHolder, MobPayCardManager> {
    public static final MobPayServiceDefinition INSTANCE = new MobPayServiceDefinition();

    MobPayServiceDefinition() {
        super(2);
    }

    /**
     * The first lookup may build MobPayRepository and NfcState. NfcState needs the Android
     * application, so this manager can be built only once Koin has an Android context; eleven
     * other definitions in configure depend on it.
     */
    @Override
    @NotNull
    public final MobPayCardManager invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MobPayCardManager((MobPayRepository) single.get(Reflection.getOrCreateKotlinClass(MobPayRepository.class), null, null), (UserBapiRepository) single.get(Reflection.getOrCreateKotlinClass(UserBapiRepository.class), null, null), (CardDataProvider) single.get(Reflection.getOrCreateKotlinClass(CardDataProvider.class), null, null), (NfcState) single.get(Reflection.getOrCreateKotlinClass(NfcState.class), null, null));
    }
}
