/*
 * Creates the single MobPayRepository as a MobPayRepositoryImpl over ApiService, MobPayStorage,
 * CardApi, CardCache and AppConfig.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PaymentSyncDefinition extends Lambda<MobPayRepository> implements Function2<Scope, ParametersHolder, MobPayRepository> {
    public static final PaymentSyncDefinition INSTANCE = new PaymentSyncDefinition();

    PaymentSyncDefinition() {
        super(2);
    }

    /**
     * None of the five is registered in configure. ApiService, CardApi, CardCache and AppConfig
     * are also requested by CardRepositoryImpl; whether both repositories get the same objects
     * depends on how those types are registered.
     */
    @Override
    @NotNull
    public final MobPayRepository invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MobPayRepositoryImpl((ApiService) single.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (MobPayStorage) single.get(Reflection.getOrCreateKotlinClass(MobPayStorage.class), null, null), (CardApi) single.get(Reflection.getOrCreateKotlinClass(CardApi.class), null, null), (CardCache) single.get(Reflection.getOrCreateKotlinClass(CardCache.class), null, null), (AppConfig) single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
