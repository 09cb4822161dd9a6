package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Singleton lambda bound as MobPayRepository. It returns MobPayRepositoryImpl, reachable only
 * through MobPayRepository, and takes the same four inputs as CardRepositoryImpl plus
 * MobPayStorage.
 */
final class PaymentSyncDefinition extends Lambda<MobPayRepository> implements Function2<Scope, ParametersHolder, MobPayRepository> {
    public static final PaymentSyncDefinition INSTANCE = new PaymentSyncDefinition();

    PaymentSyncDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final MobPayRepository invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MobPayRepositoryImpl((ApiService) single.c(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (MobPayStorage) single.c(Reflection.getOrCreateKotlinClass(MobPayStorage.class), null, null), (CardApi) single.c(Reflection.getOrCreateKotlinClass(CardApi.class), null, null), (CardCache) single.c(Reflection.getOrCreateKotlinClass(CardCache.class), null, null), (AppConfig) single.c(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
