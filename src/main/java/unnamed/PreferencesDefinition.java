/*
 * Creates the single CardRepository as a CardRepositoryImpl over ApiService, CardApi, CardCache
 * and AppConfig.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PreferencesDefinition extends Lambda<CardRepository> implements Function2<Scope, ParametersHolder, CardRepository> {
    public static final PreferencesDefinition INSTANCE = new PreferencesDefinition();

    PreferencesDefinition() {
        super(2);
    }

    /**
     * This repository sits at the root of the card chain. CardUseCase, CardDataRepository,
     * ThresholdsUseCase, WalletSyncUseCase and CardCodeDecoder all take it, so failing to resolve
     * any of its four services blocks every one of them.
     */
    @Override
    @NotNull
    public final CardRepository invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardRepositoryImpl((ApiService) single.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (CardApi) single.get(Reflection.getOrCreateKotlinClass(CardApi.class), null, null), (CardCache) single.get(Reflection.getOrCreateKotlinClass(CardCache.class), null, null), (AppConfig) single.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null));
    }
}
